/*
 * Fetches each Uri concurrently on the IO dispatcher through UploadHelper.fetchDoc, passing its
 * map key, and returns the results in the map's iteration order once all finish. An empty map
 * yields an empty list.
 */
package com.galdarix.dcmsdk.oss

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * 后台线程并发获取每个 Uri 对应的文件，返回全部结果。
 */
suspend fun uploadFilesByUriBlock(
    uris: Map<Int, Uri>,
    context: Context,
): List<UploadFileResult> = coroutineScope {
    val deferredList = mutableListOf<Deferred<UploadFileResult>>()
    uris.forEach { entry ->
        deferredList.add(async(Dispatchers.IO) {
            UploadHelper.fetchDoc(context, entry.key, entry.value)
        })
    }
    deferredList.awaitAll()
}
