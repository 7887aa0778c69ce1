/*
 * Test helper that pumps the Robolectric main looper in 20 ms steps until a condition holds,
 * failing after ten seconds.
 */
package com.galdarix.haibian.ui

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (where view models resume after a request) until [done] holds. */
fun waitFor(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idle()
        // The pause gives worker threads time to post their results between passes.
        Thread.sleep(20)
    }
}
