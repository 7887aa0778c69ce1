/*
 * Hands the upload result list unchanged to the given callback.
 */
package com.galdarix.dcmsdk.oss

/**
 * 回调上传结果。
 */
fun notifyUploadScheduleResult(
    onUploadResult: (List<UploadFileResult>) -> Unit,
    result: List<UploadFileResult>,
) {
    onUploadResult(result)
}
