/*
 * Provides a closeable coroutine scope whose SupervisorJob stops one child's failure from
 * cancelling its siblings. close cancels only the children, so the scope stays usable for later
 * launches.
 */
package com.galdarix.dcmsdk.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import java.io.Closeable
import kotlin.coroutines.CoroutineContext

internal class SafeCoroutineScope(coroutine: CoroutineContext) : CoroutineScope,
    Closeable {

    override val coroutineContext: CoroutineContext =
        SupervisorJob() + coroutine + UncaughtCoroutineExceptionHandler()

    override fun close() {
        coroutineContext.cancelChildren()
    }
}
