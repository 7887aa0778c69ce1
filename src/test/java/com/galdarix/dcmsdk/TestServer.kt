/*
 * Shared test fixture. Reading backend starts the Backend once and keeps its address in url.
 * start() points "dcm.server" at that address, creates the providers the manifest declares,
 * empties FileProvider's static root cache and initializes MMKV, then returns the application.
 * signIn runs start() first and stores a token issued by the backend. Each test should call start
 * or signIn before it builds a repository.
 */
package com.galdarix.dcmsdk

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import backend.Backend
import com.tencent.mmkv.MMKV
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The backend stand-in, started once per test class loader; "dcm.server" points the app at it
 * before RetrofitManager is first used.
 */
object TestServer {
    private var url = ""
    /**
     * The lazy initializer both starts the server and records url, so url stays empty until
     * backend is first read.
     */
    val backend: Backend by lazy { Backend().also { url = it.start() } }

    /** The app context with MMKV ready and the server up, nobody signed in. */
    fun start(): Context {
        // This line is read only for its side effect: it forces the lazy start, so url holds the
        // real address before it is copied into the property.
        backend
        // a test that stands up a server of its own moves the setting: point it back
        System.setProperty("dcm.server", url)
        val app = RuntimeEnvironment.getApplication()
        // Android creates the manifest's providers as the process starts (utilcodex's starts that
        // library); Robolectric only when one is asked for
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        // FileProvider keeps its roots per authority, and Robolectric gives each test new folders
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
        MMKV.initialize(app)
        return app
    }

    /** As [start], with a seed user of this phone signed in: the token sits where RetrofitManager reads it. */
    fun signIn(phone: String): Context {
        val app = start()
        // The token is written after start(), when MMKV is ready. It replaces any token a previous
        // test left under the same key.
        MMKV.defaultMMKV().encode("user_token", backend.signIn(phone))
        return app
    }
}
