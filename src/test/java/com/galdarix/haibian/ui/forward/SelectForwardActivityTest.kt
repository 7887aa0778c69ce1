package com.galdarix.haibian.ui.forward

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.TestServer
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.main.MainActivity
import com.galdarix.haibian.widget.ForwardDialog
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.session.IMMessageImpl
import com.netease.nimlib.session.MsgDBHelper
import com.netease.nimlib.team.TeamDBHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectForwardActivityTest {

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun receive(sessionId: String, type: SessionTypeEnum, from: String, text: String): IMMessage {
        val m = MessageBuilder.createTextMessage(sessionId, type, text) as IMMessageImpl
        m.fromAccount = from
        MsgDBHelper.receive(m)
        return m
    }

    private fun texts(sessionId: String, type: SessionTypeEnum) = MsgDBHelper.queryMessages(sessionId, type).map { it.content }

    /** Signed in as 105; Hal and the forward team wrote lately; the message to pass on came from Fay. */
    private fun openPicker(): SelectForwardActivity {
        TestServer.signIn("13800000005")
        NIMClient.getService(AuthService::class.java).login(LoginInfo("u105", "t"))
        UserService.saveUserInfo("fw-hal", "Hal", null, null)
        TeamDBHelper.saveTeam("fw-team", "Forward team", null, "u105", listOf("u105", "fw-gus"), null)
        receive("fw-hal", SessionTypeEnum.P2P, "fw-hal", "hi")
        receive("fw-team", SessionTypeEnum.Team, "fw-gus", "morning")
        val original = receive("fw-fay", SessionTypeEnum.P2P, "fw-fay", "minutes attached")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        SelectForwardActivity.startActivity(main, original)
        val act = Robolectric.buildActivity(SelectForwardActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return act
    }

    private fun row(act: SelectForwardActivity, name: String): View {
        val rv = act.findViewById<RecyclerView>(R.id.recycler)
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 720, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvName).text.toString() == name }
    }

    private fun dialogs(act: SelectForwardActivity) = act.supportFragmentManager.fragments.filterIsInstance<ForwardDialog>()

    @Test
    fun forwardsToAPersonAndAGroupWithTheNote() {
        val act = openPicker()
        act.findViewById<View>(R.id.tv_select_multi).performClick()
        row(act, "Hal").performClick()
        row(act, "Forward team").performClick()
        act.findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = dialogs(act).single().requireView()
        assertEquals("minutes attached", dialog.findViewById<TextView>(R.id.tv_message).text.toString())
        dialog.findViewById<EditText>(R.id.edit_leave).setText("  for Monday  ")
        dialog.findViewById<TextView>(R.id.tvConfirm).performClick()

        waitFor("both sessions to get it") {
            texts("fw-hal", SessionTypeEnum.P2P).takeLast(2) == listOf("minutes attached", "for Monday") &&
                texts("fw-team", SessionTypeEnum.Team).takeLast(2) == listOf("minutes attached", "for Monday")
        }
        assertEquals("u105", MsgDBHelper.queryMessages("fw-team", SessionTypeEnum.Team).last().fromAccount)
        // sent: the picker closes
        assertTrue(act.isFinishing)
    }

    @Test
    fun nothingChosenIsRefused() {
        val act = openPicker()
        val before = texts("fw-hal", SessionTypeEnum.P2P).size
        act.findViewById<View>(R.id.tv_select_multi).performClick()
        val confirm = act.findViewById<View>(R.id.tv_confirm)
        assertFalse(confirm.isEnabled)
        confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialogs(act).isEmpty())
        assertEquals(before, texts("fw-hal", SessionTypeEnum.P2P).size)
    }
}
