/*
 * Reads a remote video's duration in milliseconds off the main thread and hands it to a callback
 * on the main thread. The public method launches on the IO dispatcher in appGlobalScope. The
 * suspend helper then runs the blocking MediaMetadataRetriever lookup, and the result is passed
 * back on Dispatchers.Main. Failures while reading are caught and give 0 instead of an exception.
 */
package com.galdarix.haibian.util

import android.content.Context
import android.media.MediaMetadataRetriever
import com.galdarix.dcmsdk.util.appGlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object VideoHelper {
    /**
     * onGetResult runs on the main thread and receives 0 when the duration could not be read.
     */
    fun getVideoTimeByUrl(context: Context, url: String, onGetResult: (Long) -> Unit) {
        appGlobalScope.launch(Dispatchers.IO) {
            val time = getVideoTime(context, url)
            withContext(Dispatchers.Main) {
                onGetResult(time)
            }
        }
    }

    private suspend fun getVideoTime(context: Context, url: String): Long {
        return coroutineScope {
            async {
                getVideoTimeByUrl(url)
            }.await()
        }
    }

    /**
     * Sends a custom User-Agent header with the request. The duration metadata is a millisecond
     * string parsed here; a null or malformed value throws and falls through to 0L. The finally
     * block releases the retriever on both paths.
     */
    private fun getVideoTimeByUrl(url: String): Long {
        val media = MediaMetadataRetriever()
        return try {
            val map: MutableMap<String, String> = HashMap()
            // 设置 User-Agent 请求头
            map["User-Agent"] = "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1"
            media.setDataSource(url, map)
            java.lang.Long.valueOf(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        } finally {
            media.release()
        }
    }
}
