/*
 * Uploads each MediaFileBean concurrently on the IO dispatcher through uploadFileWithRetry,
 * passing its list index, and waits for all of them within coroutineScope, where one failing child
 * cancels the rest. The paths become a string list plus a success flag, which are delivered on the
 * main thread via UploadResultCallback.
 */
package com.galdarix.dcmsdk.oss

import android.content.Context
import com.galdarix.dcmsdk.data.model.MediaFileBean
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * 后台线程并发上传多文件，全部结束后在主线程回调。
 */
suspend fun uploadFilesBlock(
    uploadPaths: List<MediaFileBean>,
    context: Context,
    appId: String,
    onUploadResult: (List<String>, Boolean, String) -> Unit,
) {
    val uploadResultList = coroutineScope {
        val deferredList = mutableListOf<Deferred<UploadFileResult>>()
        for (index in uploadPaths.indices) {
            deferredList.add(
                async(Dispatchers.IO) {
                    uploadFileWithRetry(context, appId, index, uploadPaths)
                },
            )
        }
        deferredList.awaitAll()
    }
    uploadResultList.sortedWith(UploadFileIndexComparator())
    val list = mutableListOf<String>()
    val allSuccess = Ref.BooleanRef().apply { element = true }
    uploadResultList.forEach {
        list.add(it.ossPath ?: "")
        // A single null or empty ossPath marks the whole batch as not all successful, and that
        // slot in the list still holds an empty string.
        if (it.ossPath.isNullOrEmpty()) {
            allSuccess.element = false
        }
    }

    withContext(Dispatchers.Main) {
        UploadResultCallback(onUploadResult, list, allSuccess).dispatch()
    }
}
