/*
 * Checks the launcher's routing in both sign-in states: each test sets up the server first, then
 * nextScreen builds SplashActivity and idles the looper. It reads which activity the splash
 * started before it finished.
 */
package com.galdarix.haibian.ui.splash

import android.os.Looper
import com.galdarix.dcmsdk.TestServer
import com.galdarix.haibian.ui.login.LoginActivity
import com.galdarix.haibian.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app starts from its manifest (DCMApplication, then the launcher SplashActivity). */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * The splash must finish itself; a null result means it started nothing.
     */
    private fun nextScreen(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun withoutStoredTokenOpensLogin() {
        // The server is started with no one signed in, so no token is stored.
        TestServer.start()
        assertEquals(LoginActivity::class.java.name, nextScreen())
    }

    @Test
    fun withStoredTokenOpensMain() {
        TestServer.signIn("13800000001")
        assertEquals(MainActivity::class.java.name, nextScreen())
    }
}
