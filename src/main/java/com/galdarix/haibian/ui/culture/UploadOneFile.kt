/*
 * Uploads one file to OSS, with retries. Each attempt asks the app backend for an object key, puts
 * the file under that key in the bucket and records the path with FILE_DIR prefixed. The result
 * always carries the input index, and ossPath stays unset if no attempt succeeds.
 */
package com.galdarix.haibian.ui.culture

import android.content.Context
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.blankj.utilcode.util.LogUtils
import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.data.model.MediaFileBean
import com.galdarix.dcmsdk.http.HttpHelper
import com.galdarix.dcmsdk.oss.OSSClientBuilder
import com.galdarix.dcmsdk.oss.ResultCode
import com.galdarix.dcmsdk.oss.UploadFileResult

internal suspend fun AndroidInterface.uploadOneFile(
    context: Context,
    appId: String,
    index: Int,
    uploadPaths: List<MediaFileBean>
): UploadFileResult {
    val filePath = uploadPaths[index].filePath
    //去掉文件名中的空格
    val fileName = uploadPaths[index].fileName.replace(" ", "")
    val uploadResult = UploadFileResult(index)
    var count = 0
    // The check reads count before the increment, so the body runs for count 0, 1, 2 and 3: at
    // most four attempts.
    while (count++ <= 3) {
        // Stops once an earlier attempt has stored a path, so a finished upload is not repeated.
        if (!uploadResult.ossPath.isNullOrEmpty()) break
        //文件上传前向应用后台申请上传路径
        val uploadFilePath = HttpHelper.getUploadFilePath(appId, fileName)
        LogUtils.e("getUploadFilePath  :  ${uploadFilePath.value}")
        // A non-success code uses up the attempt without any put.
        if (uploadFilePath.resultCode == ResultCode.CODE_GET_FILE_SUCCESS) {
            try {
                val putObjectRequest =
                    PutObjectRequest(OSSClientBuilder.BUCKET, uploadFilePath.value, filePath)
                OSSClientBuilder.getInstance(context.applicationContext).ossClient.putObject(
                    putObjectRequest
                )
                uploadResult.ossPath = OSSClientBuilder.FILE_DIR + uploadFilePath.value
                LogUtils.e("PutObjectRequest  :  ${uploadResult.ossPath}")
            } catch (e: Exception) {
                XLog.e(e.message)
            }
        }
    }
    return uploadResult
}
