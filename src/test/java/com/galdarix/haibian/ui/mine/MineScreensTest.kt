package com.galdarix.haibian.ui.mine

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galdarix.dcmsdk.TestServer
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.login.LoginActivity
import com.galdarix.haibian.widget.CancellationDialog
import com.galdarix.haibian.widget.TipOptPopupWindow
import com.tencent.mmkv.MMKV
import java.time.Duration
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

@RunWith(RobolectricTestRunner::class)
class MineScreensTest {

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun token() = MMKV.defaultMMKV().decodeString("user_token")

    @Test
    fun feedbackNeedsTextAndThenReachesTheServer() {
        TestServer.signIn("13800000003")
        val act = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        val input = act.findViewById<EditText>(R.id.et_input)
        val submit = act.findViewById<TextView>(R.id.tv_submit)
        assertFalse(submit.isEnabled)
        input.setText("   ")
        assertFalse(submit.isEnabled)
        input.setText("消息偶尔收不到")
        assertTrue(submit.isEnabled)
        submit.performClick()
        // the screen closes only on the server's success
        waitFor("the answer") { act.isFinishing }
    }

    @Test
    fun logOutFromTheMineTabClearsTheTokenAndOpensLogin() {
        TestServer.signIn("13800000004")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mine = MineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        mine.requireView().findViewById<View>(R.id.layoutLogout).performClick()
        val confirm = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(confirm is TipOptPopupWindow)
        assertNotNull(token())
        confirm.contentView.findViewById<View>(R.id.tvConfirm).performClick()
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertTrue(confirm.isEnabled)
        assertNotNull(token())
        confirm.performClick()
        waitFor("login to open") { shadowOf(act).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(act).nextStartedActivity.component?.className)
        assertTrue(act.isFinishing)
        assertNull(token())
    }
}
