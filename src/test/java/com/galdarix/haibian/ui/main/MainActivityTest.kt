/*
 * Covers MainActivity's tab bar, its update offer, emoji sync, the unread badge, kick-out handling
 * and the PC logout popup under Robolectric, with TestServer supplying sign-in and server answers.
 * openMain signs in, removes the cached tab config and two update keys from MMKV so each run
 * starts from the server's answers, builds the activity and waits for the five server tabs.
 * waitFor advances the main looper's clock rather than only running tasks already due, so delayed
 * posts also fire. Tests click tabs, read views through the activity's binding and check the
 * SDKCache state the UI changes.
 */
package com.galdarix.haibian.ui.main

import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.galdarix.dcmsdk.TestServer
import com.galdarix.dcmsdk.data.db.IMInfoDatabase
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.culture.CultureFragment
import com.galdarix.haibian.ui.login.LoginActivity
import com.galdarix.haibian.widget.LogoutPcPopupWindow
import com.galdarix.haibian.widget.ToastDialog
import com.galdarix.haibian.widget.UpdateDialog
import com.netease.nimlib.SDKCache
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.ClientType
import com.netease.nimlib.sdk.auth.OnlineClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.session.IMMessageImpl
import com.netease.nimlib.session.MsgDBHelper
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** Runs the main looper (where the view model's requests resume) until [done] holds. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // idleFor moves looper time forward by 20 ms per round, so tasks posted with a delay
            // run as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Returns null while no popup has been shown.
     */
    private fun latestPopup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /**
     * Each tab is expected to have a custom view; !! fails otherwise.
     */
    private fun tabView(act: MainActivity, i: Int) = act.binding.tabMain.getTabAt(i)!!.customView!!

    /**
     * The tab titles in bar order, read from each custom view's label.
     */
    private fun bar(act: MainActivity) = (0 until act.binding.tabMain.tabCount)
        .map { tabView(act, it).findViewById<TextView>(R.id.tab_title_label).text.toString() }

    /** Signed in with a fresh local copy of the tabs, main opened and its server tabs shown. */
    private fun openMain(phone: String): MainActivity {
        TestServer.signIn(phone)
        // Without this removal, a tab config cached by an earlier test could be shown instead of
        // the server's.
        MMKV.defaultMMKV().remove("tab_main_config")
        MMKV.mmkvWithID("phoneFileName").apply { remove("update_last_time"); remove("update_last_version") }
        val act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Only after these five titles appear are the server's tabs in place.
        waitFor("the server's tabs") { bar(act) == listOf("消息", "通讯录", "日程", "文化", "更多") }
        return act
    }

    @Test
    fun tabsFromTheConfigSwitchPagesAndTheOfferedUpdateShows() {
        val act = openMain("13800000002")
        val pager = act.binding.vpContent
        assertEquals(0, pager.currentItem)
        act.binding.tabMain.getTabAt(2)!!.view.performClick()
        // The pager's item ids identify pages; the third tab must bring up the page with id 24.
        assertEquals(24L, pager.adapter!!.getItemId(pager.currentItem))
        // "more" opens the panel of the other apps; one of them opens as a page of its own
        act.binding.tabMain.getTabAt(4)!!.view.performClick()
        // The last tab opens the panel of other apps instead of switching pages.
        assertTrue(act.binding.layoutMoreTab.isShown)
        val apps = act.binding.recyclerTab
        // Waits for the panel's list to bind both apps.
        waitFor("the apps under more") { apps.childCount == 2 }
        assertEquals("考勤", apps.getChildAt(1).findViewById<TextView>(R.id.tv_name).text.toString())
        apps.getChildAt(1).performClick()
        // Choosing an app hides the panel and switches the pager to that app's page.
        assertFalse(act.binding.layoutMoreTab.isShown)
        assertEquals(32L, pager.adapter!!.getItemId(pager.currentItem))
        // the stand-in offers 1.0.8.0
        waitFor("the update dialog") { act.supportFragmentManager.fragments.any { it is UpdateDialog } }
        val dialog = act.supportFragmentManager.fragments.filterIsInstance<UpdateDialog>().single()
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.tvTip).text.startsWith("1. 日程支持重复提醒"))
    }

    @Test
    fun aPageLeftWhileItsToastShowsIsBuiltAgainWithoutTheOldToast() {
        val act = openMain("13800000002")
        val pager = act.binding.vpContent
        // the culture page tells its notice, and is left and dropped before the notice is gone
        for (tab in listOf(3, 2, 1, 0, 3)) {
            act.binding.tabMain.getTabAt(tab)!!.view.performClick()
            // 200 ms per tab keeps the visits short, and the final return to tab 3 builds the
            // culture page again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        assertEquals(23L, pager.adapter!!.getItemId(pager.currentItem))
        // A dropped culture fragment may still be attached, so only the resumed one is taken.
        val culture = act.supportFragmentManager.fragments.filterIsInstance<CultureFragment>().single { it.isResumed }
        val toasts = { culture.childFragmentManager.fragments.filterIsInstance<ToastDialog>().map { it.view?.findViewById<TextView>(R.id.tvMessage)?.text.toString() } }
        // the new page tells its notice again, and nothing empty is left of the old page's
        waitFor("the page's notice") { toasts().any { it.isNotEmpty() } }
        // Every toast text must be non-empty, meaning no blank notice survives from the old page.
        assertTrue(toasts().all { it.isNotEmpty() })
    }

    @Test
    fun theServersEmojiSetIsStoredLocallyAndReadBack() {
        val act = openMain("13800000002")
        // the table the chat's emoji grid follows
        val stored = IMInfoDatabase.getDatabase(act).emojiInfoDao().getAllEmojiInfo()
        stored.observeForever { }
        // The server's set has two emojis.
        waitFor("the emojis to be stored") { stored.value?.size == 2 }
        val smile = stored.value!!.single { it.id == "e1" }
        assertEquals("[微笑]", smile.tag)
        // the row keeps where its picture is saved
        assertEquals(File(act.filesDir, "emoji_smile.png").path, smile.filePath)
        // and the pictures are there
        waitFor("the emoji pictures") { stored.value!!.all { File(it.filePath!!).length() > 0 } }
    }

    @Test
    fun unreadCountShowsOnTheMessageTabAndKickOutLogsOut() {
        val act = openMain("13800000006")
        // The unread total is taken as a baseline, because earlier tests may leave unread messages
        // behind.
        val before = NIMClient.getService(MsgService::class.java).totalUnreadCount
        val message = MessageBuilder.createTextMessage("u201", SessionTypeEnum.P2P, "在吗") as IMMessageImpl
        message.fromAccount = "u201"
        MsgDBHelper.receive(message)
        waitFor("the badge") { tabView(act, 0).findViewById<View>(R.id.tab_new_msg_label).isShown }
        // The badge caps at 99+; otherwise it shows the exact new total, for example 4 after a
        // baseline of 3.
        assertEquals(
            if (before + 1 > 99) "99+" else "${before + 1}",
            tabView(act, 0).findViewById<TextView>(R.id.tab_new_msg_label).text.toString()
        )
        // logged in elsewhere: the notice waits for its button, which logs out and opens login
        SDKCache.setStatus(StatusCode.KICKOUT)
        // The kick-out notice is a popup window that waits for its button to be pressed.
        waitFor("the kick-out notice") { latestPopup()?.isShowing == true }
        latestPopup().contentView.findViewById<View>(R.id.tv_sure).performClick()
        waitFor("login") { shadowOf(act).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(act).nextStartedActivity.component?.className)
        // Logging out must leave no stored user token.
        assertTrue(MMKV.defaultMMKV().decodeString("user_token").isNullOrEmpty())
    }

    @Test
    fun pcPopUpTurnsPhonePushOffAndLogsThePcOut() {
        val act = openMain("13900000001")
        val pc = OnlineClient(ClientType.Windows, "Windows 11", System.currentTimeMillis())
        SDKCache.setOtherClients(listOf(pc))
        // Push to the phone starts on, so the toggle below turns it off.
        SDKCache.setMultiportPushOpen(true)
        val pop = LogoutPcPopupWindow(act, pc, act.binding.root)
        pop.showAtLocation(act.binding.root, Gravity.CENTER, 0, 0)
        val notify = pop.contentView.findViewById<View>(R.id.iv_notify_state)
        // One tap turns multiport push off and deselects the icon.
        notify.performClick()
        assertFalse(SDKCache.isMultiportPushOpen())
        assertFalse(notify.isSelected)
        // This opens a second popup to confirm; latestPopup returns that confirmation popup.
        pop.contentView.findViewById<View>(R.id.tv_logout_pc).performClick()
        val confirm = latestPopup()
        confirm.contentView.findViewById<View>(R.id.tv_logout).performClick()
        // Confirming clears the other clients and closes the first popup as well.
        assertTrue(SDKCache.getOtherClients().isEmpty())
        assertFalse(pop.isShowing)
    }
}
