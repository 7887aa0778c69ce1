package com.galdarix.haibian.ui.messagelist

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.TestServer
import com.galdarix.dcmsdk.data.AddressBookRepository
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.main.MainActivity
import com.galdarix.haibian.ui.team.TeamCreateActivity
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.session.IMMessageImpl
import com.netease.nimlib.session.MsgDBHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MessageListFragmentTest {

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Signed in as 105 with the IM account u105; main opened on its first tab, the messages. */
    private fun openList(): Pair<MainActivity, View> {
        TestServer.signIn("13800000005")
        NIMClient.getService(AuthService::class.java).login(LoginInfo("u105", "t"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the message tab") { main.supportFragmentManager.fragments.any { it is MessageListFragment && it.view != null } }
        val list = main.supportFragmentManager.fragments.filterIsInstance<MessageListFragment>().single()
        return main to list.requireView()
    }

    private fun receive(from: String, name: String, text: String, time: Long) {
        UserService.saveUserInfo(from, name, null, null)
        val m = MessageBuilder.createTextMessage(from, SessionTypeEnum.P2P, text) as IMMessageImpl
        m.fromAccount = from
        m.time = time
        MsgDBHelper.receive(m)
    }

    private fun names(root: View, list: Int): List<String> {
        val rv = root.findViewById<RecyclerView>(list)
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 720, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_nickname).text.toString() }
    }

    private fun row(root: View, list: Int, name: String): View {
        val rv = root.findViewById<RecyclerView>(list)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_nickname).text.toString() == name }
    }

    private fun chooseFromLongClickMenu(row: View, item: Int) {
        row.performLongClick()
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        menu.listView.performItemClick(null, item, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun serverStickIds(main: MainActivity) = runBlocking {
        AddressBookRepository(main).getStickTopsV2().data.topDTOList.orEmpty().map { it.dataId }
    }

    @Test
    fun newestFirstAndStickUnstickGoThroughTheServer() {
        val now = System.currentTimeMillis()
        receive("ml-amy", "Amy", "hi", now - 3000)
        receive("ml-bob", "Bob", "hello", now - 2000)
        receive("ml-cat", "Cat", "hey", now - 1000)
        val (main, root) = openList()
        waitFor("the stick list") { StickTopDataHelper.stickTopList != null }
        val recent = R.id.recycler_view
        val stick = R.id.stick_top_recycler_view
        assertEquals(listOf("Cat", "Bob", "Amy"), names(root, recent).filter { it in setOf("Amy", "Bob", "Cat") })

        // long press -> 置顶聊天: stored on the server, Amy moves to the stick area
        chooseFromLongClickMenu(row(root, recent, "Amy"), 0)
        waitFor("Amy on top") { "Amy" in names(root, stick) }
        assertTrue("ml-amy" in serverStickIds(main))
        assertEquals(listOf("Cat", "Bob"), names(root, recent).filter { it in setOf("Amy", "Bob", "Cat") })
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ll_stick_top).visibility)

        // long press on the stuck cell -> 取消置顶: gone from the server, back in time order
        chooseFromLongClickMenu(row(root, stick, "Amy"), 0)
        waitFor("Amy back in the list") { "Amy" in names(root, recent) }
        assertTrue("ml-amy" !in serverStickIds(main))
        assertEquals(listOf("Cat", "Bob", "Amy"), names(root, recent).filter { it in setOf("Amy", "Bob", "Cat") })
    }

    @Test
    fun textLeftInTheChatShowsAsADraft() {
        receive("ml-dan", "Dan", "see you", System.currentTimeMillis())
        val (main, root) = openList()
        names(root, R.id.recycler_view)
        // open Dan's chat from the list, type without sending, leave
        row(root, R.id.recycler_view, "Dan").performClick()
        val chat = Robolectric.buildActivity(P2PMessageActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        chat.get().findViewById<TextView>(com.netease.nim.uikit.R.id.editTextMessage).text = "tomorrow 9am"
        chat.pause()
        shadowOf(Looper.getMainLooper()).idle()
        names(root, R.id.recycler_view)
        val message = row(root, R.id.recycler_view, "Dan").findViewById<TextView>(R.id.tv_message).text.toString()
        assertEquals("[草稿] tomorrow 9am", message)
    }

    @Test
    fun homeMenuCreateGroupOpensTeamCreation() {
        val (main, root) = openList()
        root.findViewById<View>(R.id.iv_menu).performClick()
        val menu = shadowOf(main.application).latestPopupWindow
        assertTrue(menu.isShowing)
        menu.contentView.findViewById<View>(R.id.ll_create_group).performClick()
        assertFalse(menu.isShowing)
        assertEquals(TeamCreateActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun tappingTheMessageTabAgainBringsTheNextUnreadSessionToTheTop() {
        val now = System.currentTimeMillis() + 60_000
        (0 until 20).forEach { receive("sc-$it", "Sc $it", "m", now - it) }
        (0 until 20).filter { it != 9 }.forEach { NIMClient.getService(MsgService::class.java).clearUnreadCount("sc-$it", SessionTypeEnum.P2P) }
        val (main, root) = openList()
        val rv = root.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(0, (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        main.binding.tabMain.getTabAt(0)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(9, (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }
}
