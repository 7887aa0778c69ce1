/*
 * Feeds scanned strings to QRCodeUtil.decodeResult from a ScanResultActivity and builds whatever
 * activity that call starts. Plain text lands in a ScanResultActivity that shows it. A login code
 * from the backend opens ConfirmLoginActivity instead. The backend's qrState is polled at each
 * step: opening the screen reports the scan, confirm advances the state and closes the screen, and
 * cancel closes it without changing the state.
 */
package com.galdarix.haibian.ui.login

import android.os.Looper
import android.widget.TextView
import com.galdarix.dcmsdk.TestServer
import com.galdarix.dcmsdk.util.QRCodeUtil
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.main.ScanResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the scanner hands over goes through QRCodeUtil and the provider the Application sets. */
@RunWith(RobolectricTestRunner::class)
class ConfirmLoginActivityTest {

    /**
     * Unlike a plain idle, this advances the looper clock by 20 ms per turn, so delayed posts also
     * run.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun aPcLoginIsConfirmedOrRefusedAndPlainTextIsShown() {
        TestServer.signIn("13800000001")
        val backend = TestServer.backend
        val scanner = Robolectric.buildActivity(ScanResultActivity::class.java).setup().get()

        QRCodeUtil.decodeResult(scanner, "工位 A-12")
        val text = Robolectric.buildActivity(ScanResultActivity::class.java, shadowOf(scanner).nextStartedActivity).setup().get()
        assertEquals("工位 A-12", text.findViewById<TextView>(R.id.tvResult).text.toString())

        // the phone reports the scan at once; the PC is logged in only on "confirm"
        val confirmed = backend.newQrLogin()
        QRCodeUtil.decodeResult(scanner, confirmed)
        val confirm = Robolectric.buildActivity(ConfirmLoginActivity::class.java, shadowOf(scanner).nextStartedActivity).setup().get()
        // The screen reports the scan on its own. State 1 must be reached before confirm is
        // tapped, and confirm then takes it to 2.
        waitFor("the scan to reach the server") { backend.qrState(confirmed) == 1 }
        confirm.findViewById<TextView>(R.id.login).performClick()
        waitFor("the confirmation") { backend.qrState(confirmed) == 2 && confirm.isFinishing }

        val refused = backend.newQrLogin()
        QRCodeUtil.decodeResult(scanner, refused)
        val refuse = Robolectric.buildActivity(ConfirmLoginActivity::class.java, shadowOf(scanner).nextStartedActivity).setup().get()
        waitFor("the scan to reach the server") { backend.qrState(refused) == 1 }
        refuse.findViewById<TextView>(R.id.loginCancel).performClick()
        assertTrue(refuse.isFinishing)
        // Idling after cancel lets any queued work run. The state still being 1 shows that cancel
        // sent no confirmation.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, backend.qrState(refused))
    }
}
