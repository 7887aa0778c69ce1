package com.galdarix.dcmsdk

import android.content.Context
import backend.Backend
import com.tencent.mmkv.MMKV
import org.robolectric.RuntimeEnvironment

/**
 * The backend stand-in, started once per test class loader; "dcm.server" points the app at it
 * before RetrofitManager is first used.
 */
object TestServer {
    val backend: Backend by lazy { Backend().also { System.setProperty("dcm.server", it.start()) } }

    /** The app context with MMKV ready and the server up, nobody signed in. */
    fun start(): Context {
        backend
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        return app
    }

    /** As [start], with a seed user of this phone signed in: the token sits where RetrofitManager reads it. */
    fun signIn(phone: String): Context {
        val app = start()
        MMKV.defaultMMKV().encode("user_token", backend.signIn(phone))
        return app
    }
}
