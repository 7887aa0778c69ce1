/*
 * Uploads all the given files at once, starting one IO-dispatcher coroutine per list index, and
 * suspends until every upload ends.
 */
package com.galdarix.haibian.ui.culture

import android.content.Context
import com.galdarix.dcmsdk.data.model.MediaFileBean
import com.galdarix.dcmsdk.oss.UploadFileResult
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun AndroidInterface.uploadFiles(
    context: Context,
    appId: String,
    uploadPaths: List<MediaFileBean>
): List<UploadFileResult> = coroutineScope {
    val jobs = mutableListOf<Deferred<UploadFileResult>>()
    for (index in uploadPaths.indices) {
        jobs.add(async(Dispatchers.IO) {
            uploadOneFile(context, appId, index, uploadPaths)
        })
    }
    // awaitAll keeps the order of jobs, so the results line up with uploadPaths. If any job
    // throws, coroutineScope cancels the others and rethrows.
    jobs.awaitAll()
}
