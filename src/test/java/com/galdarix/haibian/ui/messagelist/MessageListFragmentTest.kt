/*
 * Exercises the message list on MainActivity's first tab, together with the screens it opens:
 * chats, drafts, pinning, group creation and the reselect scroll. Incoming messages are written
 * straight into the local IM database with MsgDBHelper.receive before the list opens, so the sort
 * order rests on the times the test chooses. openList signs in to both TestServer and the IM
 * client, and waits for MessageListFragment to have a view. names lays the list out and reads its
 * nicknames; row and chooseFromLongClickMenu act on the rows that this layout attached. Pinning is
 * checked both on screen and through AddressBookRepository on the server.
 */
package com.galdarix.haibian.ui.messagelist

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.TestServer
import com.galdarix.dcmsdk.data.AddressBookRepository
import com.galdarix.dcmsdk.oss.OSSClientBuilder
import com.galdarix.haibian.R
import com.galdarix.haibian.nimusage.DemoCache
import com.galdarix.haibian.ui.main.MainActivity
import com.galdarix.haibian.ui.addressbook.OrganizeFragment
import com.galdarix.haibian.ui.file.TestStore
import com.galdarix.haibian.ui.selector.SelectComponentActivity
import com.galdarix.haibian.ui.team.TeamCreateActivity
import com.galdarix.haibian.ui.team.TeamSettingActivity
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity
import com.netease.nim.uikit.business.session.helper.NotificationFactory
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.session.IMMessageImpl
import com.netease.nimlib.session.MsgDBHelper
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MessageListFragmentTest {

    /**
     * Same polling loop as elsewhere, but idle() only runs tasks already due on the main looper
     * and does not move its clock forward. A task posted with a delay is therefore not reached
     * just by waiting here.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Signed in as 105 (enterprise account 105) with the IM account u105; main opened on its first tab, the messages. */
    private fun openList(): Pair<MainActivity, View> {
        TestServer.signIn("13800000005")
        MMKV.defaultMMKV().putInt("id_enterprise", 105)
        // The IM login, DemoCache account and enterprise id all have to be set before MainActivity
        // is built, because the list reads them while it loads.
        NIMClient.getService(AuthService::class.java).login(LoginInfo("u105", "t"))
        DemoCache.setAccount("u105")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The fragment may exist before its view does, so the wait also requires a view.
        // requireView below then cannot throw.
        waitFor("the message tab") { main.supportFragmentManager.fragments.any { it is MessageListFragment && it.view != null } }
        val list = main.supportFragmentManager.fragments.filterIsInstance<MessageListFragment>().single()
        return main to list.requireView()
    }

    /**
     * The session of a P2P message is the peer's account, so every sender gets its own row.
     * Setting time by hand controls where that row sorts: newer times are listed first.
     */
    private fun receive(from: String, text: String, time: Long) {
        val m = MessageBuilder.createTextMessage(from, SessionTypeEnum.P2P, text) as IMMessageImpl
        m.fromAccount = from
        m.time = time
        MsgDBHelper.receive(m)
    }

    /**
     * Lays the list out at 720 × 4000 px before reading it, so the children reflect the latest
     * data. Only rows attached by this layout are returned, and every row must contain
     * tv_nickname.
     */
    private fun names(root: View, list: Int): List<String> {
        val rv = root.findViewById<RecyclerView>(list)
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 720, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_nickname).text.toString() }
    }

    /**
     * Does not lay the list out, so it only sees rows attached by an earlier names call. first
     * throws NoSuchElementException when no row has that nickname.
     */
    private fun row(root: View, list: Int, name: String): View {
        val rv = root.findViewById<RecyclerView>(list)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_nickname).text.toString() == name }
    }

    /**
     * The cast fails if the long press shows any other kind of dialog. Item 0 is the pin or unpin
     * entry in both menus used below. The idle afterwards runs the work the click posts.
     */
    private fun chooseFromLongClickMenu(row: View, item: Int) {
        row.performLongClick()
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        menu.listView.performItemClick(null, item, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Blocks on the server request. A missing list counts as empty, so an account with nothing
     * pinned gives an empty list rather than a null error.
     */
    private fun serverStickIds(main: MainActivity) = runBlocking {
        AddressBookRepository(main).getStickTopsV2().data.topDTOList.orEmpty().map { it.dataId }
    }

    @Test
    fun newestFirstAndStickUnstickGoThroughTheServer() {
        val now = System.currentTimeMillis()
        // The three senders are one second apart, newest last. The list should therefore show
        // u107, then u202, then u201. Any other sessions from the seed data are filtered out by
        // the name set below.
        receive("u201", "hi", now - 3000)
        receive("u202", "hello", now - 2000)
        receive("u107", "hey", now - 1000)
        val (main, root) = openList()
        // Waiting until the pinned list has loaded keeps the first long press from acting before
        // pinned and unpinned rows are told apart.
        waitFor("the stick list") { StickTopDataHelper.stickTopList != null }
        val recent = R.id.recycler_view
        val stick = R.id.stick_top_recycler_view
        assertEquals(listOf("赵敏", "周婷", "孙强"), names(root, recent).filter { it in setOf("孙强", "周婷", "赵敏") })

        // long press -> 置顶聊天: stored on the server, 孙强 moves to the stick area
        chooseFromLongClickMenu(row(root, recent, "孙强"), 0)
        waitFor("孙强 on top") { "孙强" in names(root, stick) }
        // Checks pinning by account id on the server rather than by name on screen, so it proves
        // the pin was stored and not only shown.
        assertTrue("u201" in serverStickIds(main))
        assertEquals(listOf("赵敏", "周婷"), names(root, recent).filter { it in setOf("孙强", "周婷", "赵敏") })
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ll_stick_top).visibility)

        // long press on the stuck cell -> 取消置顶: gone from the server, back in time order
        chooseFromLongClickMenu(row(root, stick, "孙强"), 0)
        waitFor("孙强 back in the list") { "孙强" in names(root, recent) }
        assertTrue("u201" !in serverStickIds(main))
        assertEquals(listOf("赵敏", "周婷", "孙强"), names(root, recent).filter { it in setOf("孙强", "周婷", "赵敏") })
    }

    @Test
    fun textLeftInTheChatShowsAsADraft() {
        receive("u103", "see you", System.currentTimeMillis())
        val (main, root) = openList()
        // The result is dropped; the call is made to lay the list out so that row can find the
        // chat's row.
        names(root, R.id.recycler_view)
        // open 王磊's chat from the list, type without sending, leave
        row(root, R.id.recycler_view, "王磊").performClick()
        val chat = Robolectric.buildActivity(P2PMessageActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        chat.get().findViewById<TextView>(com.netease.nim.uikit.R.id.editTextMessage).text = "tomorrow 9am"
        // Pausing the chat, without finishing it, is enough for the typed text to show in the list
        // as a draft once the looper has run.
        chat.pause()
        shadowOf(Looper.getMainLooper()).idle()
        names(root, R.id.recycler_view)
        val message = row(root, R.id.recycler_view, "王磊").findViewById<TextView>(R.id.tv_message).text.toString()
        assertEquals("[草稿] tomorrow 9am", message)
    }

    /**
     * Returns the row whose department or person name starts with text, in the picker page shown
     * last. findViewById gives null when a row lacks tv_node_name, so person rows fall back to
     * tv_user_name.
     */
    private fun pickerRow(picker: SelectComponentActivity, text: String): View {
        shadowOf(Looper.getMainLooper()).idle()
        // Opening a department adds another OrganizeFragment. The last resumed one is the page on
        // screen, so rows are always looked up on the newest level.
        val list = picker.supportFragmentManager.fragments.filterIsInstance<OrganizeFragment>().last { it.isResumed }
            .requireView().findViewById<RecyclerView>(R.id.rv_content)
        waitFor("the department's rows") { list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { (it.findViewById<TextView>(R.id.tv_node_name) ?: it.findViewById(R.id.tv_user_name)).text.startsWith(text) }
    }

    /**
     * Native graphics mode makes the generated group picture a real bitmap, so its pixels can be
     * read below.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aGroupStartedFromTheHomeMenuIsMadeOfThePickedPeopleAndOpensItsSettings() {
        val (main, root) = openList()
        root.findViewById<View>(R.id.iv_menu).performClick()
        shadowOf(main.application).latestPopupWindow.contentView.findViewById<View>(R.id.ll_create_group).performClick()
        // the member picker comes first: two people of 研发部
        val pick = shadowOf(main).nextStartedActivityForResult
        // The for-result start and the plain start are recorded separately. The first call takes
        // the intent for the result, and the second checks which activity it names.
        assertEquals(SelectComponentActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        val picker = Robolectric.buildActivity(SelectComponentActivity::class.java, pick.intent).setup().get()
        picker.findViewById<View>(R.id.ll_organize).performClick()
        // tv_next on the department row opens that department. The two people are then picked from
        // the page it shows.
        pickerRow(picker, "研发部").findViewById<View>(R.id.tv_next).performClick()
        pickerRow(picker, "娜娜").performClick()
        pickerRow(picker, "赵敏").performClick()
        picker.findViewById<View>(R.id.tv_confirm).performClick()
        waitFor("the picker to close") { picker.isFinishing }
        // Hands the picker's own result code and data to main. Main then starts
        // TeamCreateActivity, which is read back on the next line.
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        // then the group is made of them; its chat opens with the IM server's notice, its settings with its members
        // named, it gets a picture of its name, whole and white in the middle of the circle
        val store = TestStore.start()
        val create = Robolectric.buildActivity(TeamCreateActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        create.findViewById<TextView>(R.id.edit_name).text = "华南渠道对接群"
        create.findViewById<View>(R.id.edit_done).performClick()
        // peek leaves the start in the queue, so the next line can still take it with
        // nextStartedActivity.
        waitFor("the chat to open") { shadowOf(create).peekNextStartedActivity() != null }
        val chat = Robolectric.buildActivity(TeamMessageActivity::class.java, shadowOf(create).nextStartedActivity).setup().get()
        waitFor("the notice") { chat.panel.items.isNotEmpty() }
        val notice = chat.panel.items.last()
        val icon = NIMClient.getService(TeamService::class.java).queryTeamBlock(notice.sessionId).icon
        // The team icon is a URL whose last path segment is the object key in the store's bucket,
        // so the picture is read back as it was uploaded.
        val picture = store.get(OSSClientBuilder.BUCKET, icon.substringAfterLast('/')).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // Keeps only pixels that are exactly white. Anti-aliased edges of the text are left out,
        // so the checks below see only the core of the glyphs.
        val white = (0 until picture.width).flatMap { x -> (0 until picture.height).map { y -> x to y } }.filter { (x, y) -> picture.getPixel(x, y) == Color.WHITE }
        val (cx, cy) = picture.width / 2.0 to picture.height / 2.0
        assertTrue("the name in white", white.size > 200)
        // Every white pixel must lie at least 2 px inside the circle inscribed in the square
        // picture. For a 100 px picture that means within 48 px of the centre.
        assertTrue("inside the circle", white.all { (x, y) -> Math.hypot(x - cx, y - cy) < picture.width / 2.0 - 2 })
        // The middle of the white area's bounding box must be within 10% of the width of the
        // picture's centre, so text pushed to one side fails. The next line checks the same
        // vertically.
        assertEquals(cx, (white.minOf { it.first } + white.maxOf { it.first }) / 2.0, picture.width * 0.1)
        assertEquals(cy, (white.minOf { it.second } + white.maxOf { it.second }) / 2.0, picture.height * 0.1)
        assertEquals("你 邀请 娜娜、赵敏 加入群聊", NotificationFactory.getNotificationHelper(notice.sessionId).getTeamNotificationText(notice))
        chat.findViewById<View>(R.id.tv_session_setting).performClick()
        val settings = Robolectric.buildActivity(TeamSettingActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        val members = settings.findViewById<RecyclerView>(R.id.members)
        waitFor("the members") { members.childCount > 0 }
        // Reads the first three member cells and keeps only the visible names. A hidden name
        // shortens the list and fails the comparison.
        assertEquals(listOf("陈静", "娜娜", "赵敏"), (0 until 3).map { members.getChildAt(it).findViewById<TextView>(R.id.tvName) }
            .filter { it.isShown }.map { it.text.toString() })
    }

    @Test
    fun tappingTheMessageTabAgainBringsTheNextUnreadSessionToTheTop() {
        // Times start a minute in the future, so these twenty sessions sort above any others, with
        // sc-0 newest at position 0. After the unread counts are cleared for every session except
        // sc-9, sc-9 is the only unread one and sits at position 9.
        val now = System.currentTimeMillis() + 60_000
        (0 until 20).forEach { receive("sc-$it", "m", now - it) }
        (0 until 20).filter { it != 9 }.forEach { NIMClient.getService(MsgService::class.java).clearUnreadCount("sc-$it", SessionTypeEnum.P2P) }
        val (main, root) = openList()
        val rv = root.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(0, (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        // Tab 0 is already selected, so this click reselects it. The two seconds of looper time
        // let the scroll reach the unread row.
        main.binding.tabMain.getTabAt(0)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(9, (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }
}
