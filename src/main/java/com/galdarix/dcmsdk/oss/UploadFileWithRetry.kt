/*
 * Uploads one file synchronously to OSS, asking HttpHelper for an object path on each attempt and
 * retrying until one attempt succeeds. Failures are logged and never thrown. The returned result
 * always keeps its index, and its ossPath is set only after a successful put.
 */
package com.galdarix.dcmsdk.oss

import android.content.Context
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.blankj.utilcode.util.LogUtils
import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.data.model.MediaFileBean
import com.galdarix.dcmsdk.http.HttpHelper

suspend fun uploadFileWithRetry(context: Context, appId: String, index: Int, uploadPaths: List<MediaFileBean>): UploadFileResult {
    // The index must be valid for uploadPaths, or this lookup throws.
    val uploadPath = uploadPaths[index].filePath
    val fileName = uploadPaths[index].fileName.replace(" ", "")
    val result = UploadFileResult(index = index)
    var i = 0
    // The condition is checked at i = 0, 1, 2 and 3 before each increment, so the body runs at
    // most four times. The pass after a success exits at the break.
    loop@ while (i <= 3) {
        i++
        if (!result.ossPath.isNullOrEmpty()) {
            break@loop
        }
        val ossFilePath = HttpHelper.getUploadFilePath(appId, fileName)
        LogUtils.e("getUploadFilePath  :  ${ossFilePath.value}")
        if (ossFilePath.resultCode == ResultCode.CODE_GET_FILE_SUCCESS) {
            try {
                // Create the upload request.
                val put = PutObjectRequest(OSSClientBuilder.BUCKET, ossFilePath.value, uploadPath)
                // Synchronously upload the object to OSS.
                OSSClientBuilder.getInstance(context.applicationContext).ossClient.putObject(put)

                result.apply {
                    this.ossPath = OSSClientBuilder.FILE_DIR + ossFilePath.value
                }
                LogUtils.e("PutObjectRequest  :  ${result.ossPath}")
            } catch (e: Exception) {
                XLog.e(e.message)
            }
        }
    }
    return result
}
