/*
 * Compresses a batch of picked images and videos in parallel and reports the results on the main
 * thread. compressMedias launches on appGlobalScope, keys each item by its list position and hands
 * the map to compressFiles. compressFiles runs one IO-dispatched async per item, calling
 * compressVideo or compressImage. Each of those returns a RequestResult that carries the position,
 * so the results can be sorted and paired back with the input items to build SelectMediaBeanRtn
 * entries. One failed item marks the whole batch failed, but every item still gets an entry.
 */
package com.galdarix.haibian.util

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Build
import com.bumptech.glide.Glide
import com.blankj.utilcode.util.LogUtils
import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.data.model.SelectMediaBeanRtn
import com.galdarix.dcmsdk.oss.RequestResult
import com.galdarix.dcmsdk.oss.ResultCode
import com.galdarix.dcmsdk.util.BitmapUtils
import com.galdarix.dcmsdk.util.appGlobalScope
import com.galdarix.videocompressor.VideoController
import com.netease.nim.uikit.common.media.model.GLImage
import com.qiyukf.unicorn.ysfkit.uikit.provider.UnicornProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * **App开放性工具类**
 */
object OpennessHelper {

    /**
     * **主动开放性问题数据压缩**
     *
     * @param images 进行压缩的文件数据
     *
     * @param onCompressResult 压缩结果回调, 包含压缩是否成功和结果数据
     *
     * @suppress 视频压缩较为耗时, 新建扩展协程完成并直接根据压缩结果回调
     */
    fun compressMedias(context: Context, images: List<GLImage>, onCompressResult: (CompressResult) -> Unit) {
        // 匿名扩展一个协程
        appGlobalScope.launch {

            // An empty list returns before any work is done, so onCompressResult is not invoked at
            // all in that case.
            if (images.isEmpty()) return@launch

            // 获取初始序列
            val initData: MutableMap<Int, GLImage> = LinkedHashMap()
            // The key is the item's position in images; it travels through RequestResult.index so
            // that results can be matched to inputs after the parallel run.
            images.forEachIndexed { index, glImage ->
                initData[index] = glImage
            }

            // 根据序列进行多协程的文件压缩和压缩数据保存
            val requestResultList = compressFiles(context, initData)

            // 回到UI线程
            withContext(Dispatchers.Main) {

                // 多线程压缩情况下使用状态值进行压缩情况的判断
                var resultCode = ResultCode.CODE_COMPRESS_DONE
                val serverPathList = ArrayList<SelectMediaBeanRtn>()

                // 全部成功视为成功 有其一失败视为失败
                requestResultList.sortedBy { it.index }.forEachIndexed { rIndex, requestResult ->

                    if (requestResult.resultCode == ResultCode.CODE_COMPRESS_FAILED) {
                        // Only CODE_COMPRESS_FAILED downgrades the batch, so CODE_COMPRESS_NO from
                        // an image left uncompressed still counts as done.
                        resultCode = ResultCode.CODE_COMPRESS_FAILED
                    }

                    // A failed item carries no value, so its original path is used and its size is
                    // read from that file.
                    val compressResultPath = requestResult.value ?: images[rIndex].path
                    // 记录压缩结果值
                    serverPathList.add(
                        SelectMediaBeanRtn(
                            compressResultPath,
                            images[rIndex].name,
                            if (images[rIndex].isVideo) 1 else 0,
                            File(compressResultPath).length(),
                            images[rIndex].width,
                            images[rIndex].height,
                            (images[rIndex].duration / 1000).toInt()
                        )
                    )
                }

                // This runs inside withContext(Dispatchers.Main), so the callback is delivered on
                // the main thread.
                onCompressResult.invoke(CompressResult(resultCode, serverPathList))
            }
        }


    }

    /**
     * 压缩图片和视频
     * @param images Map<Int, GLImage> key:上传的序号  value:图片或视频数据
     * @return List<RequestResult>
     */
    suspend inline fun compressFiles(context: Context, images: Map<Int, GLImage>): List<RequestResult> = coroutineScope {
        // Each map entry gets its own async on the IO dispatcher. awaitAll suspends until every
        // item finishes and returns the results in the map's iteration order.
        images.map {
            async(Dispatchers.IO) {
                if (it.value.isVideo) {
                    compressVideo(context, it.value.path, it.value.name, it.key)
                } else {
                    compressImage(context, it.value.path, it.value.name, it.key)
                }
            }
        }.awaitAll()
    }

    /**
     * 视频压缩
     * @param context Context
     * @param filePath String
     * @param name String
     * @param index Int
     * @return RequestResult
     */
    fun compressVideo(context: Context, filePath: String, name: String, index: Int): RequestResult {
        try {

            // The file is addressed through a content URI from UnicornProvider, and both the
            // metadata retriever and the video converter use that URI.
            val fileUri = UnicornProvider.getUriForFile(context, File(filePath))
            // 获取视频信息，如果超出规定大小，则调用视频压缩
            val metadataRetriever = MediaMetadataRetriever()
            metadataRetriever.setDataSource(context, fileUri)
            // Missing or unparsable dimensions default to 1280, which equals the threshold, so on
            // its own such a default does not trigger compression.
            val height =
                try {
                    metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 1280
                } catch (e: Exception) {
                    XLog.e(e.message)
                    1280
                }
            val width =
                try {
                    metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 1280
                } catch (e: Exception) {
                    XLog.e(e.message)
                    1280
                }
            val fps =
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // A frame rate string that toInt cannot parse, such as one with a decimal
                        // part, throws and falls back to 30; below API 23 the rate is always taken
                        // as 30.
                        metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE)?.toInt() ?: 30
                    } else {
                        30
                    }
                } catch (e: Exception) {
                    XLog.e(e.message)
                    30
                }
            metadataRetriever.release()
            // Compression runs only if a side exceeds 1280 or the rate exceeds 30. For example,
            // 1920x1080 at 30 is compressed, 1280x720 at 60 is also compressed, and 1280x720 at 30
            // is returned unchanged.
            if (height > 1280 || width > 1280 || fps > 30) {
                //符合条件，进行下一步压缩
                val destPath = File(context.filesDir, name).absolutePath
                var resultCode = ResultCode.CODE_COMPRESS_DONE
                var resultPath = filePath
                try {
                    // 压缩在调用方的 IO 协程中完成后才返回压缩结果
                    VideoController.getInstance().convertVideo(context,
                        fileUri,
                        destPath,
                        3)
                    { LogUtils.e("compressVideo  percent : $it") }
                    resultCode = ResultCode.CODE_COMPRESS_DONE
                    resultPath = destPath
                } catch (e: Exception) {
                    XLog.e(e.message)
                    resultCode = ResultCode.CODE_COMPRESS_FAILED
                }
                return RequestResult(resultCode, resultPath, index)
            } else {
                return RequestResult(ResultCode.CODE_COMPRESS_DONE, filePath, index)
            }
        } catch (e: Exception) {
            // Any failure outside the conversion, such as creating the URI or setting the data
            // source, yields a failed result with no path, and compressMedias then falls back to
            // the original path.
            return RequestResult(ResultCode.CODE_COMPRESS_FAILED, index = index)
        }
    }

    /**
     * 图片压缩
     * @param context Context
     * @param path String
     * @param name String
     * @param index Int
     * @return RequestResult
     */
    fun compressImage(context: Context, path: String, name: String, index: Int): RequestResult {
        try {
            val fileUri = UnicornProvider.getUriForFile(context, File(path))
            // submit().get() blocks until Glide decodes the bitmap, which is why compressFiles
            // calls this on the IO dispatcher.
            val bitmap = Glide.with(context).asBitmap().load(fileUri).submit().get()
            val compressResult: RequestResult = BitmapUtils.compressBitmap(context, bitmap, name)
            // CODE_COMPRESS_NO means the bitmap was left as is, so the original path is reported
            // instead of the compressor's value.
            return if (compressResult.resultCode == ResultCode.CODE_COMPRESS_NO) {
                RequestResult(compressResult.resultCode, path, index)
            } else {
                RequestResult(compressResult.resultCode, compressResult.value, index)
            }
        } catch (e: Exception) {
            return RequestResult(ResultCode.CODE_COMPRESS_FAILED, index = index)
        }
    }

}
