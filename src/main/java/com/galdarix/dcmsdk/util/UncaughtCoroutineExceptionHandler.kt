/*
 * Can be added to a coroutine context as its exception handler. Any failure it receives is logged
 * at error level with its stack trace and is not rethrown.
 */
package com.galdarix.dcmsdk.util

import com.elvishew.xlog.XLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Logs what a coroutine of the global scope throws instead of letting it end the app.
 */
internal class UncaughtCoroutineExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.e("uncaught coroutine exception", exception)
    }
}
