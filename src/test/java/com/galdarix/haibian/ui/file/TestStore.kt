/*
 * Shared setup for screen tests that move files. start brings up the backend and points the
 * object-storage settings at one lazily made object store. It also turns writes back on and clears
 * two process-wide caches so they are rebuilt from those settings. waitFor pumps the main looper
 * until a condition set by other threads holds. start must run before the screen under test
 * creates its storage client.
 */
package com.galdarix.haibian.ui.file

import android.os.Looper
import androidx.core.content.FileProvider
import com.galdarix.dcmsdk.TestServer
import com.galdarix.dcmsdk.oss.OSSClientBuilder
import org.robolectric.Shadows.shadowOf
import standin.oss.ObjectStoreStandIn

/** The object store the app's transfers reach, for the screens' tests, next to the backend stand-in. */
object TestStore {
    /**
     * This is created on first use and then shared by every later start call, so objects put
     * earlier can remain.
     */
    private val store: ObjectStoreStandIn by lazy { ObjectStoreStandIn() }

    /** Points the object-storage client and the objects' addresses at this store, and at the backend for its STS token; a fresh file provider. */
    fun start(): ObjectStoreStandIn {
        TestServer.start()
        System.setProperty("dcm.oss.endpoint", store.endpoint())
        System.setProperty("dcm.oss", store.filesAddress(OSSClientBuilder.BUCKET))
        // Writes are re-enabled in case an earlier test refused them.
        store.refuseWrites(false)
        // the client is made once per process from the settings; make it anew with these
        OSSClientBuilder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // the file provider keeps each authority's folders for the process, and each test has its own
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<Any, Any>())
        return store
    }

    /** Runs the main looper until [done] holds (transfers answer from other threads). */
    fun waitFor(what: String, done: () -> Boolean) {
        // The wait gives up after 20 s, naming what it was waiting for.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep lets the transfer threads make progress between idles.
            Thread.sleep(20)
        }
    }
}
