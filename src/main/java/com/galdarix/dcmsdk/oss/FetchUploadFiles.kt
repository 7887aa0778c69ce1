/*
 * Fetches every file in the map in parallel on the IO dispatcher, one UploadHelper.fetchDoc call
 * per entry, and suspends until all of them finish.
 */
package com.galdarix.dcmsdk.oss

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.fetchUploadFiles(uploadPath: Map<Int, String>, context: Context): List<UploadFileResult> {
    val list = mutableListOf<Deferred<UploadFileResult>>()
    for ((index, path) in uploadPath) {
        val deferred = async(Dispatchers.IO) {
            val file = File(path)
            UploadHelper.fetchDoc(context, index, file)
        }
        list.add(deferred)
    }

    // awaitAll returns the results in the map's iteration order and throws if any fetch fails.
    return list.awaitAll()
}
