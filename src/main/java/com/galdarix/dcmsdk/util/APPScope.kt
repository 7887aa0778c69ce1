/*
 * Holds an app-wide coroutine scope that is created lazily, plus helpers that use it to move work
 * between the IO dispatcher and the main thread.
 */
package com.galdarix.dcmsdk.util

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference

/**
 * 全局（全App）协程Scope
 * 生命周期应当与 Application 同级，请谨慎使用。
 */
private val scopeRef = AtomicReference<Any>(null)
/**
 * Creates a SafeCoroutineScope on Main.immediate when scopeRef is empty and stores it with
 * compareAndSet.
 */
val appGlobalScope: CoroutineScope get() {
    val oldScope = scopeRef.get()
    if (oldScope != null) {
        return oldScope as CoroutineScope
    }
    val newScope = SafeCoroutineScope(Dispatchers.Main.immediate)
    scopeRef.compareAndSet(null, newScope)
    return newScope as CoroutineScope
}


/**
 * Runs actionFun on IO inside appGlobalScope, then passes its result to callback on main; the job
 * is not tied to any caller's lifecycle.
 */
fun <T> doFunInIO(actionFun: () -> T, callback: (T) -> Unit) {
    appGlobalScope.launch(Dispatchers.IO) {
        val result = actionFun()
        withContext(Dispatchers.Main){
            callback(result)
        }
    }
}

private fun isOnMainThread(): Boolean {
    return Looper.myLooper() == Looper.getMainLooper()
}

/**
 * 运行在主线程
 */
fun runOnMainThread(block: () -> Unit){
    // Calls block synchronously on the main looper's thread; otherwise it is launched on main
    // later and the caller does not wait.
    if (isOnMainThread()){
        block()
    }else{
        appGlobalScope.launch(Dispatchers.Main) {
            block()
        }

    }
}
