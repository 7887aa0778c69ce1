/*
 * dispatch reads the shared success flag only when it runs, then passes the path list, that flag
 * and an empty message to the callback.
 */
package com.galdarix.dcmsdk.oss

import kotlin.jvm.internal.Ref

internal class UploadResultCallback(
    private val onUploadResult: (List<String>, Boolean, String) -> Unit,
    private val resultPaths: List<String>,
    private val success: Ref.BooleanRef
) {

    fun dispatch() {
        onUploadResult(resultPaths, success.element, "")
    }
}
