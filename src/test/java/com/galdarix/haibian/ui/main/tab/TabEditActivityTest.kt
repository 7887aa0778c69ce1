/*
 * Drives the tab-bar editor and the app list screens end to end under Robolectric, against
 * TestServer. Each test signs in and drops the stored "tab_main_config" so the bar is built from
 * what the server returns. It then builds the screens one after another, passing each started
 * intent into the next Robolectric.buildActivity. Progress is checked by polling with waitFor
 * rather than by fixed sleeps. Results travel back the way they do on a device: the editor
 * finishes with a result code, and receiveResult hands it to MainActivity with the intent that
 * started it.
 */
package com.galdarix.haibian.ui.main.tab

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.galdarix.dcmsdk.TestServer
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.main.MainActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TabEditActivityTest {

    /**
     * Polls done until it is true or 10 s of wall time pass, then fails through check with the
     * given label. done is tested before anything runs, so a condition that already holds returns
     * at once. Each round, idleFor advances the main looper's clock 20 ms and runs the tasks that
     * fall due, including delayed posts. The real 20 ms sleep gives background threads, such as
     * network calls, time to post their results. An exception thrown inside done is not retried;
     * it ends the test immediately.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Reads the label of every tab in bar order, so the list can be compared with an expected
     * order. The !! calls fail at once if a tab has no custom view or no label.
     */
    private fun bar(act: MainActivity) = (0 until act.binding.tabMain.tabCount).map {
        act.binding.tabMain.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_title_label).text.toString()
    }

    @Test
    fun aDraggedOrderIsSavedAndTheBarShowsIt() {
        TestServer.signIn("13800000003")
        MMKV.defaultMMKV().remove("tab_main_config")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Equality with the whole list also requires exactly five tabs, so an extra or missing tab
        // keeps the loop waiting until it times out.
        waitFor("the server's tabs") { bar(main) == listOf("消息", "通讯录", "日程", "文化", "更多") }
        main.binding.tabMain.getTabAt(4)!!.view.performClick()
        main.binding.tvTabEdit.performClick()
        // Taking the recorded start removes it from the shadow's queue. The same intent object is
        // kept because receiveResult later needs it to match the result to this start.
        val started = shadowOf(main).nextStartedActivityForResult.intent
        val edit = Robolectric.buildActivity(TabEditActivity::class.java, started).setup().get()
        // the screen colours the status bar itself: its top bar starts below that bar, not under it
        shadowOf(Looper.getMainLooper()).idle()
        val cancelAt = IntArray(2).also { edit.findViewById<View>(R.id.tv_cancel).getLocationInWindow(it) }
        // Checking for a positive height first stops the next equality from passing as 0 == 0 when
        // no status bar is reported.
        assertTrue(BarUtils.getStatusBarHeight() > 0)
        assertEquals(BarUtils.getStatusBarHeight(), cancelAt[1])
        // the list: the four bar entries, the "more" heading, then the two other apps
        val list = edit.findViewById<RecyclerView>(R.id.recycler_tab)
        assertEquals(7, list.adapter!!.itemCount)
        // a drag of "通讯录" one row down, as the touch helper reports it
        val callBack = TabEditActivity::class.java.getDeclaredField("callBack")
            .apply { isAccessible = true }.get(edit) as DragScheduleCallBack
        // Rows 0 to 3 hold the bar entries in bar order, so moving row 1 onto row 2 swaps the
        // second and third titles, which is the order awaited below.
        callBack.onMove(list, list.findViewHolderForAdapterPosition(1)!!, list.findViewHolderForAdapterPosition(2)!!)
        edit.findViewById<TextView>(R.id.tv_done).performClick()
        waitFor("the save") { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // The result carries no data intent. MainActivity has to reread the saved configuration
        // itself for the bar to change.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null)
        waitFor("the new order") { bar(main) == listOf("消息", "日程", "通讯录", "文化", "更多") }

        // a second edit, only the home tab: it must send the config version the first save made
        main.binding.tvTabEdit.performClick()
        val again = shadowOf(main).nextStartedActivityForResult.intent
        val home = Robolectric.buildActivity(TabEditActivity::class.java, again).setup().get()
        // After the first save the second row down is the tab that was moved, so clicking its card
        // picks it as the home tab.
        home.findViewById<RecyclerView>(R.id.recycler_tab).findViewHolderForAdapterPosition(2)!!
            .itemView.findViewById<View>(R.id.card).performClick()
        home.findViewById<TextView>(R.id.tv_done).performClick()
        waitFor("the second save") { home.isFinishing }
        shadowOf(main).receiveResult(again, Activity.RESULT_OK, null)
        // single throws if no nav entry, or more than one, has launch set. Because the exception
        // escapes waitFor, that case fails at once instead of being retried.
        waitFor("the new home tab") { TabDataHelper.tabConfig.nav.single { it.launch }.name == "通讯录" }
        // the save event names the home tab as chosen
        waitFor("the save event") {
            // The backslash keeps the dollar sign literal in the event name. lastOrNull looks only
            // at the newest such event, so an event from the first save cannot satisfy this wait.
            TestServer.backend.events("\$customize_navig_okbtn_ck").lastOrNull()?.get("main_page_module_name")?.asString == "通讯录"
        }
    }

    @Test
    fun allAppsByLetterAndTheSearchFilters() {
        TestServer.signIn("13800000004")
        val all = Robolectric.buildActivity(TabAllAppActivity::class.java).setup().get()
        val letters = all.findViewById<RecyclerView>(R.id.recycler_letter)
        // The letter index is complete once it holds seven entries. Waiting on the count also
        // covers the time the list takes to load from the server.
        waitFor("the letter index") { letters.adapter!!.itemCount == 7 }
        all.findViewById<TextView>(R.id.et_input).performClick()
        // et_input on the all-apps screen only opens the search screen; the typing happens in the
        // EditText of TabSearchActivity.
        val search = Robolectric.buildActivity(TabSearchActivity::class.java, shadowOf(all).nextStartedActivityForResult.intent)
            .setup().get()
        val results = search.findViewById<RecyclerView>(R.id.recycler_tab).adapter as TabSearchItemAdapter
        search.findViewById<EditText>(R.id.et_input).setText("考")
        // Waiting for any result and then comparing the whole list checks that the one-character
        // query matches exactly one app and nothing else.
        waitFor("the search") { results.tabBeans.isNotEmpty() }
        assertEquals(listOf("考勤"), results.tabBeans.map { it.name })
        search.findViewById<EditText>(R.id.et_input).setText("没有这个应用")
        waitFor("no result") { search.findViewById<TextView>(R.id.tv_empty).isShown }
        assertTrue(results.tabBeans.isEmpty())
    }

    /** The app icons a list shows, laid out as on a screen. */
    private fun icons(list: RecyclerView): List<ImageView> {
        // Measuring at exactly 720 × 4000 px and laying out makes the RecyclerView attach rows for
        // these short lists. Every call repeats this, so rows bound since the last call are
        // included.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 4000)
        // Walks the whole view tree depth first and keeps only ImageViews with the id iv_icon.
        // Other images in a row, such as badges, are not counted.
        fun under(v: View): List<ImageView> =
            if (v is ViewGroup) (0 until v.childCount).flatMap { under(v.getChildAt(it)) } else listOfNotNull((v as? ImageView)?.takeIf { it.id == R.id.iv_icon })
        return under(list)
    }

    /**
     * Waits for both the expected number of icons and a drawable in every one of them. An icon
     * that is laid out but still loading keeps the wait going.
     */
    private fun waitForIcons(list: RecyclerView, count: Int) =
        waitFor("$count icons") { icons(list).let { it.size == count && it.all { icon -> icon.drawable != null } } }

    @Test
    fun theTabEditorAllAppsAndAppSearchShowTheAppsIcons() {
        TestServer.signIn("13800000004")
        MMKV.defaultMMKV().remove("tab_main_config")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the server's tabs") { bar(main).size == 5 }
        main.binding.tabMain.getTabAt(4)!!.view.performClick()
        main.binding.tvTabEdit.performClick()
        val edit = Robolectric.buildActivity(TabEditActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        // Five icons in the bottom list of the editor, seven on the all-apps screen and one search
        // hit. The counts come from the same server data the other tests use.
        waitForIcons(edit.findViewById(R.id.recycler_bottom), 5)

        val all = Robolectric.buildActivity(TabAllAppActivity::class.java).setup().get()
        waitForIcons(all.findViewById(R.id.recycler_tab), 7)
        all.findViewById<TextView>(R.id.et_input).performClick()
        val search = Robolectric.buildActivity(TabSearchActivity::class.java, shadowOf(all).nextStartedActivityForResult.intent)
            .setup().get()
        search.findViewById<EditText>(R.id.et_input).setText("考")
        waitForIcons(search.findViewById(R.id.recycler_tab), 1)
    }
}
