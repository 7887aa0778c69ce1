/*
 * Robolectric tests drive the mine screens as a user would: the feedback form, the entries of the
 * mine drawer on the main screen, logging out, and the account cancellation dialog, including
 * after the screen is rebuilt. Each test first signs a phone number in through TestServer, then
 * builds a real activity or fragment and clicks or taps its views. Network answers arrive off the
 * main thread, so waitFor keeps running the main looper until a condition holds, failing after 10
 * s of real time. tapAt sends real touch events through the window, and token reads the stored
 * login token from MMKV.
 */
package com.galdarix.haibian.ui.mine

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galdarix.dcmsdk.TestServer
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.login.LoginActivity
import com.galdarix.haibian.ui.main.MainActivity
import com.galdarix.haibian.widget.CancellationDialog
import com.galdarix.haibian.widget.TipOptPopupWindow
import com.galdarix.haibian.widget.UpdateDialog
import com.tencent.mmkv.MMKV
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MineScreensTest {

    /**
     * Checks done, then runs whatever is queued on the main looper and sleeps 20 ms of real time
     * so background requests can finish; the error message carries what when 10 s pass without
     * done holding.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A finger's tap in the middle of where [view] is drawn, given to the window as a touch. */
    private fun tapAt(act: AppCompatActivity, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // The location is the view's top-left corner in the window, so adding half its size gives
        // its centre: a 200×100 view at (40, 300) is tapped at (140, 350).
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        // Going through dispatchTouchEvent makes the window hit-test the point, so the tap reaches
        // whichever view is actually drawn there. Down and up share one down time, and up comes 80
        // ms later so the pair reads as a short tap.
        act.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        act.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0))
        // Runs the click handling that the up event posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns null once logout has cleared the token, which the logout tests check before and
     * after confirming.
     */
    private fun token() = MMKV.defaultMMKV().decodeString("user_token")

    @Test
    fun feedbackNeedsTextAndThenReachesTheServer() {
        TestServer.signIn("13800000003")
        val act = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        val input = act.findViewById<EditText>(R.id.et_input)
        val submit = act.findViewById<TextView>(R.id.tv_submit)
        assertFalse(submit.isEnabled)
        // Text made only of spaces still leaves submit disabled.
        input.setText("   ")
        assertFalse(submit.isEnabled)
        input.setText("消息偶尔收不到")
        assertTrue(submit.isEnabled)
        submit.performClick()
        // the screen closes only on the server's success
        waitFor("the answer") { act.isFinishing }
    }

    @Test
    fun feedbackSentAgainAfterARefusalWaitsForItsOwnAnswer() {
        TestServer.signIn("13800000003")
        val act = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        val submit = act.findViewById<TextView>(R.id.tv_submit)
        act.findViewById<EditText>(R.id.et_input).setText("消息偶尔收不到")
        // a server that refuses the first submit and answers the second a second later
        val server = MockWebServer()
        // Responses are served in the order enqueued, so the first submit gets the refusal and the
        // second gets the delayed success.
        server.enqueue(MockResponse().setBody("""{"code":"10002","success":false,"message":"发送http请求失败","data":null}"""))
        server.enqueue(MockResponse().setBody("""{"code":"1000","success":true,"message":"","data":{"any":"1"}}""").setBodyDelay(1, TimeUnit.SECONDS))
        // Puts the mock's address in the dcm.server system property so the submits below are
        // answered by the mock.
        System.setProperty("dcm.server", server.url("/").toString())
        try {
            submit.performClick()
            // Submit is enabled again once the refusal has been handled.
            waitFor("the refusal") { submit.isEnabled }
            submit.performClick()
            // One idle runs the click while the 1 s body delay is still pending, so submit must
            // already be disabled while the second answer is awaited.
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(submit.isEnabled)
            waitFor("the answer") { act.isFinishing }
        } finally {
            // Runs even when an assertion fails, so TestServer is started again and the mock is
            // shut down.
            TestServer.start()
            server.shutdown()
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun eachEntryOfTheMineDrawerOpensItsScreenWhenTappedWhereItIsDrawn() {
        TestServer.signIn("13800000001")
        // the update on offer was shown earlier today, so main opens without it
        MMKV.mmkvWithID("phoneFileName").apply { putLong("update_last_time", System.currentTimeMillis()); putString("update_last_version", "1.0.8.0") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the message list") { main.findViewById<View>(R.id.imageHead)?.isShown == true }
        // the avatar over the message list slides the drawer holding the mine page in; the slide
        // advances as the window draws its frames
        tapAt(main, main.findViewById(R.id.imageHead))
        val frame = Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888))
        // Each round draws the whole window into the bitmap, which moves the drawer's slide
        // forward until the drawer reports open.
        waitFor("the drawer") { main.window.decorView.draw(frame); main.binding.drawerLayout.isDrawerOpen(main.binding.navView) }
        val mine = main.binding.navView
        for ((entry, screen) in listOf(R.id.rl_information to MyInformationActivity::class.java,
            R.id.setting to SettingActivity::class.java, R.id.layoutFeedBack to FeedBackActivity::class.java,
            R.id.layoutAgree to AgreementActivity::class.java)) {
            tapAt(main, mine.findViewById(entry))
            // nextStartedActivity removes the intent it returns, so each round sees only the
            // screen started by its own tap.
            assertEquals(screen.name, shadowOf(main).nextStartedActivity?.component?.className)
        }
        tapAt(main, mine.findViewById(R.id.layoutVersion))
        waitFor("the offered update") { main.supportFragmentManager.fragments.any { it is UpdateDialog } }
        tapAt(main, mine.findViewById(R.id.layoutLogout))
        // The logout tap shows a popup window rather than a fragment, so it is found through the
        // application's shadow.
        val ask = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(ask is TipOptPopupWindow && ask.isShowing)
        assertEquals("取消", ask.contentView.findViewById<TextView>(R.id.tvCancel).text.toString())
        assertEquals("确定", ask.contentView.findViewById<TextView>(R.id.tvConfirm).text.toString())
    }

    @Test
    fun logOutFromTheMineTabClearsTheTokenAndOpensLogin() {
        TestServer.signIn("13800000004")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mine = MineFragment()
        // commitNow attaches the fragment at once, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        mine.requireView().findViewById<View>(R.id.layoutLogout).performClick()
        val confirm = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(confirm is TipOptPopupWindow)
        assertNotNull(token())
        confirm.contentView.findViewById<View>(R.id.tvConfirm).performClick()
        // peek leaves the intent queued, so the next line can still take it.
        waitFor("login to open") { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        assertTrue(host.isFinishing)
        assertNull(token())
    }

    @Test
    fun cancellingTheAccountAsksFirstThenLogsOut() {
        TestServer.signIn("13900000002")
        val act = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        act.findViewById<View>(R.id.ll_cancellation).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = act.supportFragmentManager.fragments.filterIsInstance<CancellationDialog>().single()
        val confirm = dialog.requireView().findViewById<TextView>(R.id.tv_confirm)
        // the confirm button waits out its count-down before it can be pressed
        assertFalse(confirm.isEnabled)
        // Moves the looper clock 11 s ahead, running every count-down tick posted in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertTrue(confirm.isEnabled)
        assertNotNull(token())
        confirm.performClick()
        waitFor("login to open") { shadowOf(act).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(act).nextStartedActivity.component?.className)
        assertTrue(act.isFinishing)
        assertNull(token())
    }

    @Test
    fun theCancellationNoticeComesBackWhenTheScreenTurnsAndCloses() {
        TestServer.signIn("13800000007")
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        settings.get().findViewById<View>(R.id.ll_cancellation).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Destroys and rebuilds the activity; single() below fails unless exactly one
        // CancellationDialog comes back in the new fragment manager.
        settings.recreate()
        val dialog = settings.get().supportFragmentManager.fragments.filterIsInstance<CancellationDialog>().single()
        dialog.requireView().findViewById<View>(R.id.tv_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.get().supportFragmentManager.fragments.none { it is CancellationDialog })
    }
}
