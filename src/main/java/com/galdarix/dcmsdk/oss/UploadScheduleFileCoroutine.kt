/*
 * Uploads local file paths through UploadHelper and delivers the result list to the callback on
 * the main thread, after the upload returns.
 */
package com.galdarix.dcmsdk.oss

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 协程上传
 */
suspend fun uploadScheduleFileCoroutine(uploadPaths: List<String>, context: Context, onUploadResult: (List<UploadFileResult>) -> Unit) {
    // Keys each path by its list position, so [a, b] becomes {0=a, 1=b}, matching the map form
    // uploadFiles takes.
    val uploadPathMap = mutableMapOf<Int, String>()
    uploadPaths.forEachIndexed { index, path ->
        uploadPathMap[index] = path
    }
    val uploadResults = UploadHelper.uploadFiles(context, uploadPathMap)
    withContext(Dispatchers.Main) {
        onUploadResult(uploadResults)
    }
}
