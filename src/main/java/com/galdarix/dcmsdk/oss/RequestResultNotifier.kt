/*
 * Holds one upload result together with its callback, so that dispatch can deliver it later.
 */
package com.galdarix.dcmsdk.oss

/**
 * 将上传结果回调给调用方
 */
internal class RequestResultNotifier(
    private val onUploadResult: (RequestResult) -> Unit,
    private val result: RequestResult
) {

    fun dispatch() {
        onUploadResult(result)
    }
}
