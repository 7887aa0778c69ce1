/*
 * Drives SelectForwardActivity, the forward picker, on top of MainActivity, using the NIM SDK's
 * local message database. openPicker signs in, logs into the IM service, plants received messages
 * with MsgDBHelper.receive so that two sessions are recent, and keeps the message to forward in
 * original. It then starts the picker from main and keeps its ActivityController in picker so a
 * test can recreate it. Rows are found by laying the RecyclerView out at a fixed size and matching
 * the name TextView. Tests tick rows, confirm through ForwardDialog and read each session's texts
 * back from the database, spinning the main looper with waitFor because sends finish
 * asynchronously.
 */
package com.galdarix.haibian.ui.forward

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.TestServer
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.main.MainActivity
import com.galdarix.haibian.ui.messagelist.MessageListFragment
import com.galdarix.haibian.ui.search.SearchContactActivity
import com.galdarix.haibian.ui.search.SearchFragment
import com.galdarix.haibian.widget.ForwardDialog
import com.galdarix.haibian.widget.ToastDialog
import com.google.android.material.tabs.TabLayout
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.session.IMMessageImpl
import com.netease.nimlib.session.MsgDBHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectForwardActivityTest {

    /**
     * Polls for up to 10 s, running main-looper tasks and sleeping 20 ms per round; on timeout it
     * throws IllegalStateException naming what was awaited.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun receive(sessionId: String, type: SessionTypeEnum, from: String, text: String): IMMessage {
        // Cast to IMMessageImpl so the sender can be set to `from` rather than left as the
        // signed-in account.
        val m = MessageBuilder.createTextMessage(sessionId, type, text) as IMMessageImpl
        m.fromAccount = from
        // Stores the message as received, which also makes its session recent for the picker's
        // list.
        MsgDBHelper.receive(m)
        return m
    }

    /**
     * The contents of the session's stored messages, in the order queryMessages returns them.
     */
    private fun texts(sessionId: String, type: SessionTypeEnum) = MsgDBHelper.queryMessages(sessionId, type).map { it.content }

    /**
     * original and main are lateinit and set only by openPicker, so each test must call openPicker
     * before touching them.
     */
    private lateinit var original: IMMessage
    private lateinit var main: MainActivity

    /** Signed in as 105 (陈静); 阿伟 and 市场推广群 wrote lately; the message to pass on came from 娜娜. */
    private fun openPicker(): SelectForwardActivity {
        TestServer.signIn("13800000005")
        // This IM login is separate from the TestServer sign-in above; both are needed before the
        // picker opens.
        NIMClient.getService(AuthService::class.java).login(LoginInfo("u105", "t"))
        receive("u101", SessionTypeEnum.P2P, "u101", "hi")
        receive("6002", SessionTypeEnum.Team, "u106", "morning")
        // Kept to be revoked, and as the text that forwarded copies must carry.
        original = receive("u102", SessionTypeEnum.P2P, "u102", "minutes attached")
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        SelectForwardActivity.startActivity(main, original)
        // The controller is kept, not just the activity, so the rotation test can call recreate on
        // it.
        picker = Robolectric.buildActivity(SelectForwardActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        // Lets the picker finish loading its recent sessions before a test reads rows.
        shadowOf(Looper.getMainLooper()).idle()
        return picker.get()
    }

    private lateinit var picker: ActivityController<SelectForwardActivity>

    private fun rows(rv: RecyclerView, name: Int): List<View> {
        // Robolectric gives the list no real window. An exact 720×4000 measure and layout make it
        // bind rows as children, and rows past 4000 px are never children, so they cannot be
        // found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 720, 4000)
        // Keeps only children holding the name view, dropping any other item types in the list.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<TextView>(name) != null }
    }

    private fun names(rv: RecyclerView, name: Int) = rows(rv, name).map { it.findViewById<TextView>(name).text.toString() }

    /**
     * first throws NoSuchElementException when no laid-out row shows that name.
     */
    private fun row(act: SelectForwardActivity, name: String): View =
        rows(act.findViewById(R.id.recycler), R.id.tvName).first { it.findViewById<TextView>(R.id.tvName).text.toString() == name }

    /**
     * Only ForwardDialog fragments attached to the picker right now.
     */
    private fun dialogs(act: SelectForwardActivity) = act.supportFragmentManager.fragments.filterIsInstance<ForwardDialog>()

    @Test
    fun forwardsToAPersonAndAGroupWithTheNote() {
        val act = openPicker()
        // Switches to multi-select, where row clicks tick rows instead of opening the dialog at
        // once.
        act.findViewById<View>(R.id.tv_select_multi).performClick()
        row(act, "阿伟").performClick()
        row(act, "市场推广群").performClick()
        // Confirming opens a single ForwardDialog for all ticked sessions.
        act.findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = dialogs(act).single().requireView()
        assertEquals("minutes attached", dialog.findViewById<TextView>(R.id.tv_message).text.toString())
        // A padded note: each session should get the forwarded text, then the note trimmed to "for
        // Monday".
        dialog.findViewById<EditText>(R.id.edit_leave).setText("  for Monday  ")
        dialog.findViewById<TextView>(R.id.tvConfirm).performClick()

        // takeLast(2) checks both the order and the content of the two new messages in each
        // session.
        waitFor("both sessions to get it") {
            texts("u101", SessionTypeEnum.P2P).takeLast(2) == listOf("minutes attached", "for Monday") &&
                texts("6002", SessionTypeEnum.Team).takeLast(2) == listOf("minutes attached", "for Monday")
        }
        // The group copy must be sent from the signed-in account, not from the original sender.
        assertEquals("u105", MsgDBHelper.queryMessages("6002", SessionTypeEnum.Team).last().fromAccount)
        // sent: the picker closes
        assertTrue(act.isFinishing)
    }

    @Test
    fun aMessageRevokedWhileThePickerIsOpenIsNotForwarded() {
        val act = openPicker()
        val before = texts("u101", SessionTypeEnum.P2P).size
        // The original is revoked after the picker has loaded it.
        MsgDBHelper.receiveRevoke(original.uuid, "u102")
        shadowOf(Looper.getMainLooper()).idle()
        // In single-select a row click opens the dialog straight away.
        row(act, "阿伟").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialogs(act).single().requireView().findViewById<TextView>(R.id.tvConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val toasts = act.supportFragmentManager.fragments.filterIsInstance<ToastDialog>()
            .map { it.requireView().findViewById<TextView>(R.id.tvMessage).text.toString() }
        // The last toast must be the forward-failed text, and the person session must gain no
        // message.
        assertEquals(act.getString(R.string.text_forward_failed), toasts.last())
        assertEquals(before, texts("u101", SessionTypeEnum.P2P).size)
    }

    @Test
    fun theForwardDialogComesBackWhenTheScreenTurnsAndCloses() {
        row(openPicker(), "阿伟").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate stands in for a configuration change; the dialog fragment has to be restored by
        // the fragment manager.
        picker.recreate()
        // single fails if the dialog was not restored or was restored twice.
        dialogs(picker.get()).single().requireView().findViewById<View>(R.id.tvCancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialogs(picker.get()).isEmpty())
    }

    @Test
    fun nothingChosenIsRefused() {
        val act = openPicker()
        val before = texts("u101", SessionTypeEnum.P2P).size
        act.findViewById<View>(R.id.tv_select_multi).performClick()
        val confirm = act.findViewById<View>(R.id.tv_confirm)
        // With nothing ticked, confirm is disabled, and a forced click must still open no dialog.
        assertFalse(confirm.isEnabled)
        confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialogs(act).isEmpty())
        assertEquals(before, texts("u101", SessionTypeEnum.P2P).size)
    }

    @Test
    fun anAssistantsSessionReadsItsNameAndIsNoForwardTarget() {
        // Planted before openPicker, so this session already exists when both lists load.
        receive("helper_notice", SessionTypeEnum.P2P, "helper_notice", "周五停电通知")
        val act = openPicker()
        // The message tab's fragment and view are built asynchronously, so the lookup waits for
        // them.
        waitFor("the message tab") { main.supportFragmentManager.fragments.any { it is MessageListFragment && it.view != null } }
        val list = main.supportFragmentManager.fragments.filterIsInstance<MessageListFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The message list shows this session under a display name, not under its account id.
        assertTrue("公告助手" in names(list, R.id.tv_nickname))
        val targets = names(act.findViewById(R.id.recycler), R.id.tvName)
        // The picker must list neither the display name nor the raw id.
        assertTrue("阿伟" in targets && "公告助手" !in targets && "helper_notice" !in targets)
    }

    @Test
    fun aSearchInMultiSelectTicksCountsAndForwardsToAPersonAndAGroup() {
        val act = openPicker()
        act.findViewById<View>(R.id.tv_select_multi).performClick()
        act.findViewById<View>(R.id.ll_search).performClick()
        // The search started from the picker in multi-select mode is built from the intent the
        // picker recorded.
        val search = Robolectric.buildActivity(SearchContactActivity::class.java, shadowOf(act).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val found = search.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
        // Selects a tab page, types the query, waits for the name to appear, clicks its row and
        // returns that row's tick image.
        fun tick(page: Int, query: String, name: String): ImageView {
            search.findViewById<TabLayout>(R.id.tab_title).getTabAt(page)!!.select()
            search.findViewById<EditText>(R.id.et_input).setText(query)
            shadowOf(Looper.getMainLooper()).idle()
            // Assumes the search fragment's child fragments are in the same order as the tabs.
            val rv = found.childFragmentManager.fragments[page].requireView().findViewById<RecyclerView>(R.id.rv_content)
            fun row() = rows(rv, R.id.tv_name).first { it.findViewById<TextView>(R.id.tv_name).text.toString() == name }
            waitFor("$name found") { name in names(rv, R.id.tv_name) }
            row().performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The row is looked up again after the click, because rebinding may hand the name to a
            // different view.
            return row().findViewById(R.id.iv_select)
        }
        val ticks = listOf(tick(0, "杨帆", "杨帆"), tick(1, "市场", "市场推广群"))
        // Both tick images must have been created from the checked icon's resource.
        assertEquals(List(2) { R.mipmap.icon_login_agreement_check }, ticks.map { shadowOf(it.drawable).createdFromResId })
        assertEquals("确定(2/10)", search.findViewById<TextView>(R.id.tv_confirm).text.toString())
        // The count text tallies one person and one group from the two ticks.
        assertEquals("1人、1群组", search.findViewById<TextView>(R.id.tv_select_count).text.toString())
        search.findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        search.supportFragmentManager.fragments.filterIsInstance<ForwardDialog>().single().requireView()
            .findViewById<TextView>(R.id.tvConfirm).performClick()
        waitFor("both sessions to get it") {
            // lastOrNull, since this person's session may have no messages until the forward
            // lands; the group session already holds one.
            texts("u106", SessionTypeEnum.P2P).lastOrNull() == "minutes attached" && texts("6002", SessionTypeEnum.Team).last() == "minutes attached"
        }
    }
}
