/*
 * Uploads files given as content URIs keyed by integer through UploadHelper, then hands the result
 * list to the callback.
 */
package com.galdarix.dcmsdk.oss

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 协程上传
 */
suspend fun uploadScheduleFileByUriCoroutine(context: Context, uploadUris: Map<Int, Uri>, onUploadResult: (List<UploadFileResult>) -> Unit) {
    val uploadResults = UploadHelper.uploadFilesByUri(context, uploadUris)
    // The upload runs in the caller's coroutine context, but the callback always runs on the main
    // thread.
    withContext(Dispatchers.Main) {
        onUploadResult(uploadResults)
    }
}
