/*
 * Downloads objects from an OSS bucket, keyed by their OSS path, then publishes the downloaded
 * file to shared storage through MediaStore or the public Downloads/Movies folders, and records
 * the published path in MMKV. downloadOSSFile registers the caller's callbacks in the per-path
 * maps. It then starts one of two flows: a resumable download into app-specific storage followed
 * by a save chosen by media type, or a GetObject whose body is streamed straight into MediaStore.
 * Each download runs as a coroutine on the IO dispatcher that blocks on its OSS task, so the job
 * and task maps reflect what is in flight and can be cancelled per path. Progress and result
 * callbacks are looked up in the maps at delivery time, so later registrations replace earlier
 * ones; isFileDownloaded reads back what saveMediaSuccess stored.
 */
package com.galdarix.dcmsdk.oss

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.alibaba.sdk.android.oss.model.ResumableDownloadRequest
import com.alibaba.sdk.android.oss.model.ResumableDownloadResult
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.UriUtils
import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.util.appGlobalScope
import com.tencent.mmkv.MMKV

import java.io.File
import java.io.FileInputStream
import java.net.URLDecoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object DownloadHelper {
    /**
     * All four maps are keyed by the ossPath string exactly as passed to downloadOSSFile; progress
     * entries are removed only by cancelDownload, so they stay registered after a download ends.
     */
    private val progressCallback = mutableMapOf<String, IProgressCallback?>()  // 进度回调
    /**
     * Never removed here; each downloadOSSFile call, or addProgressCallback with a result lambda,
     * overwrites the entry for that path.
     */
    private val resultCallback = mutableMapOf<String, (RequestResult) -> Unit>()  // 结果回调，重新打开的页面可接上
    private val downloadTaskMap = mutableMapOf<String, OSSAsyncTask<*>>() // OSS任务记录，用户取消
    /**
     * Job entries are removed on success or cancel but not on failure; a failed job has finished,
     * so it is no longer active and isFileDownloading still reports false.
     */
    private val downloadJobsMap = mutableMapOf<String, Job?>() // 协程任务，用户取消
    /**
     * Returns the last segment of the decoded URL when it has an extension, otherwise the raw last
     * segment. Example: "h/b/a%20b.mp4" gives "a b.mp4", while "h/b/x%2Fy" decodes to ".../x/y",
     * and because "y" has no dot the raw segment "x%2Fy" is returned. A malformed escape makes
     * decode throw, and the raw segment is used.
     */
    fun getFileName(url: String): String {
        return try {
            // 解码URL，因为URL可能包含编码字符，如%20表示空格
            val decodedUrl = URLDecoder.decode(url, "UTF-8")

            // 从URL中提取文件名和后缀
            val fileName = decodedUrl.split("/").last()
            return if (fileName.contains(".")) {
                fileName
            } else {
                url.split("/").last()
            }
        } catch (e: Exception) {
            url.split("/").last()
        }
    }

    /**
     * 判断文件是否已下载过
     * @param ossPath 原始路径
     *
     */
    fun isFileDownloaded(ossPath: String): String? {
        // 先检查本地是否存在相同路径的文件
        if (File(ossPath).exists()) return ossPath
        // 读取mmkv中是否存在下载后的路径，获取已下载的路径
        val decodeString = MMKV.defaultMMKV().decodeString(ossPath)
        // The stored value is the published path written by saveMediaSuccess; a missing key or an
        // empty value means the file was never saved.
        if (decodeString.isNullOrEmpty()) return null
        // A recorded path whose file has since been deleted counts as not downloaded; the stale
        // MMKV entry is left as it is.
        return if (File(decodeString).exists()) decodeString else null
    }

    /**
     * True only while the coroutine started for this path is running; that coroutine waits on the
     * OSS task, so this covers the transfer.
     */
    fun isFileDownloading(ossPath: String): Boolean {
        return downloadJobsMap[ossPath]?.isActive == true
    }

    fun downloadOSSFile(
        context: Context,
        ossPath: String,
        onDownloadResult: (RequestResult) -> Unit,
        downloadProgress: IProgressCallback? = null,
        downloadFileType: MediaDataType = MediaDataType.MEDIA_TYPE_FILE,
        isDownloadFileOnly: Boolean = false
    ) {
        // The target is always the root of the app's external files dir under the derived name, so
        // two paths with the same file name share one local file.
        val downloadToFile = File(context.getExternalFilesDir(null), getFileName(ossPath)) //下载到本地的文件
        // A null progress callback leaves any earlier registration for this path in place.
        downloadProgress?.let { progressCallback[ossPath] = it }
        // Results go to the callback registered last for this path, so a screen reopened during
        // the download receives them through addProgressCallback.
        resultCallback[ossPath] = onDownloadResult
        // onResult reads the map on every delivery instead of capturing onDownloadResult, which is
        // what lets a later registration take over.
        val onResult: (RequestResult) -> Unit = { resultCallback[ossPath]?.invoke(it) }
        // Nothing here checks isFileDownloading. File-only mode ignores downloadFileType and
        // writes straight into MediaStore Files; otherwise the file is downloaded locally first
        // and then saved according to its type.
        if (isDownloadFileOnly){
            startDownLoadV2(context, ossPath,downloadToFile, onResult)
        }else{
            startDownLoad(
                context,
                ossPath,
                downloadToFile,
                onResult,
                downloadFileType,
            )
        }
    }

    private fun startDownLoad(
        context: Context,
        ossPath: String,
        downloadToFile: File,
        onDownloadResult: (RequestResult) -> Unit,
        downloadFileType: MediaDataType = MediaDataType.MEDIA_TYPE_FILE,
    ) {
        // The body blocks on waitUntilFinished, so the job stays active for the whole transfer and
        // cancelDownload can reach it through this map.
        downloadJobsMap[ossPath] = appGlobalScope.launch(Dispatchers.IO) {
            // Checkpoint directory for the resumable download; the OSS SDK keeps its progress
            // records here so that a later request for the same object and target can resume.
            val dictionPath = "${context.filesDir.absolutePath}/oss_record/"
            val ossDir = File(dictionPath)
            if (!ossDir.exists()) ossDir.mkdirs()
            XLog.d("objectKey$ ossPath$ossPath")
            XLog.d("objectKey${Uri.parse(ossPath).path}")
            // 去除开头的 '/'
            val trimLeadingSlash = Uri.parse(ossPath).path?.substring(1)
            // 填写Bucket名称和Object完整路径。Object完整路径中不能包含Bucket名称。
            XLog.d("objectKey$trimLeadingSlash")
            val request = ResumableDownloadRequest(
                OSSClientBuilder.BUCKET,
                trimLeadingSlash,
                downloadToFile.absolutePath,
                dictionPath
            )
            // The progress callback is looked up on every tick, so one registered mid-download
            // receives the remaining updates.
            request.progressListener =
                OSSProgressCallback<ResumableDownloadRequest> { _, currentSize, totalSize ->
                    progressCallback[ossPath]?.onProgress(currentSize, totalSize)
                }
            // START is sent on the IO thread before the OSS task exists.
            onDownloadResult(
                RequestResult(
                    ResultCode.CODE_DOWNLOAD_START,
                )
            )
            val task = OSSClientBuilder.getInstance(context).ossClient.asyncResumableDownload(
                request, object : OSSCompletedCallback<ResumableDownloadRequest, ResumableDownloadResult> {
                    override fun onSuccess(
                        request: ResumableDownloadRequest?, result: ResumableDownloadResult?
                    ) {
                        // DOWNLOAD_SUCCESS means the local file is complete; the save step that
                        // follows reports separately with the SAVE_TO_MEDIA codes.
                        onDownloadResult(RequestResult(ResultCode.CODE_DOWNLOAD_SUCCESS))
                        // The maps are cleared before saving, so isFileDownloading already returns
                        // false while the save below runs.
                        downloadJobsMap.remove(ossPath)
                        downloadTaskMap.remove(ossPath)
                        // Runs synchronously inside the OSS completion callback, using the local
                        // file it just wrote.
                        saveToMediaStore(
                            context,
                            ossPath,
                            downloadToFile,
                            downloadFileType,
                            onDownloadResult
                        )
                    }

                    override fun onFailure(
                        request: ResumableDownloadRequest?,
                        clientException: ClientException?,
                        serviceException: ServiceException?,
                    ) {
                        // A client-side error message takes precedence over the service error; the
                        // fixed fallback text is used when both are null.
                        val msg = clientException?.message ?: ((serviceException?.message) ?: "下载失败")
                        XLog.d("objectKey$msg")
                        XLog.d("objectKey${clientException?.message}")
                        XLog.d("objectKey${serviceException?.message}")
                        // Only the task entry is removed; the finished job stays in
                        // downloadJobsMap but is inactive.
                        downloadTaskMap.remove(ossPath)
                        onDownloadResult(RequestResult(ResultCode.CODE_DOWNLOAD_FAILED, msg))
                    }
                })
            // Stored only after the async call returns, so a cancelDownload that runs before this
            // line finds the job but no task.
            downloadTaskMap[ossPath] = task
            task.waitUntilFinished()
        }
    }

    private fun startDownLoadV2(
        context: Context,
        ossPath: String,
        downloadToFile: File,
        onDownloadResult: (RequestResult) -> Unit
    ) {
         // Keeps no local copy: the object body goes straight into a new MediaStore Files row, and
         // with no checkpoint directory an interrupted transfer starts from the beginning.
         downloadJobsMap[ossPath] = appGlobalScope.launch(Dispatchers.IO) {
             val trimLeadingSlash = Uri.parse(ossPath).path?.substring(1)
             // 构造请求
             val getRequest = GetObjectRequest(OSSClientBuilder.BUCKET, trimLeadingSlash)
             getRequest.setProgressListener { request, currentSize, totalSize ->
                 progressCallback[ossPath]?.onProgress(currentSize, totalSize)
             }
             onDownloadResult(RequestResult(ResultCode.CODE_DOWNLOAD_START,))
             // 异步下载
             val task = OSSClientBuilder.getInstance(context).ossClient.asyncGetObject(getRequest,
                 object : OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
                     override fun onSuccess(request: GetObjectRequest?, result: GetObjectResult?) {
                         result?.objectContent?.use { inputStream ->
                             val contentResolver = context.contentResolver
                             // VOLUME_EXTERNAL_PRIMARY exists only from Android 10 (Q); older
                             // releases use the "external" volume name.
                             val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                 MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                             } else {
                                 MediaStore.Files.getContentUri("external")
                             }
                             // Only the display name is set, and unlike saveVideo the row is not
                             // marked pending while it is written.
                             val contentValues = ContentValues().apply {
                                 put(MediaStore.MediaColumns.DISPLAY_NAME, downloadToFile.name)
                             }
                             val uri = contentResolver.insert(collection, contentValues)
                             uri?.also { insertedUri ->
                                 contentResolver.openOutputStream(insertedUri).use { outputStream ->
                                     try {
                                         val buffer = ByteArray(2048)
                                         var bytesRead = 0L

                                         // Stops once the counted bytes reach the length reported
                                         // in the response, not at end of stream. Example: with
                                         // full reads, 5000 bytes arrive as reads of 2048, 2048
                                         // and 904.
                                         while (bytesRead < result.contentLength) {
                                             val readCount = inputStream.read(buffer)
                                             outputStream?.write(buffer, 0, readCount)
                                             bytesRead += readCount
                                         }
                                     } catch (e: Exception) {
                                         // A copy error reports SAVE_TO_MEDIA_FAILED, leaves the
                                         // inserted row in place and skips the map cleanup below.
                                         LogUtils.e(e.message)
                                         onDownloadResult(RequestResult(ResultCode.CODE_SAVE_TO_MEDIA_FAILED,))
                                         return@use
                                     }
                                     downloadJobsMap.remove(ossPath)
                                     downloadTaskMap.remove(ossPath)
                                     // Turns the content URI into a file path and records it for
                                     // isFileDownloaded.
                                     saveMediaSuccess(ossPath, insertedUri, onDownloadResult)
                                 }
                             } ?: run {
                                 onDownloadResult(RequestResult(ResultCode.CODE_SAVE_TO_MEDIA_FAILED,))
                             }
                         }
                     }

                     override fun onFailure(
                         request: GetObjectRequest?,
                         clientException: ClientException?,
                         serviceException: ServiceException?,
                     ) {
                         val msg = clientException?.message ?: ((serviceException?.message) ?: "下载失败")
                         // The job entry is kept, as in startDownLoad; it becomes inactive once
                         // the coroutine returns from waitUntilFinished.
                         downloadTaskMap.remove(ossPath)
                         onDownloadResult(RequestResult(ResultCode.CODE_DOWNLOAD_FAILED, msg))
                     }
                 })
             downloadTaskMap[ossPath] = task
             task.waitUntilFinished()
        }
    }

    /**
     * 取消下载任务，移除进度回调
     */
    fun cancelDownload(ossPath: String) {
        // Cancels the OSS task first, then the coroutine waiting on it; the result callback stays
        // registered.
        try {
            downloadTaskMap.remove(ossPath)?.cancel()
            downloadJobsMap.remove(ossPath)?.cancel()
            progressCallback.remove(ossPath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 添加进度监听回调
     */
    @JvmOverloads
    fun addProgressCallback(ossPath: String, downloadProgress: IProgressCallback, onDownloadResult: ((RequestResult) -> Unit)? = null) {
        // Replaces any callbacks already registered for this path.
        progressCallback[ossPath] = downloadProgress
        // A null result callback keeps the one set by downloadOSSFile, so a reopened screen can
        // subscribe to progress alone.
        onDownloadResult?.let { resultCallback[ossPath] = it }
    }

    /**
     * 保存文件到相册
     */
    private fun saveToMediaStore(
        context: Context,
        ossPath: String,
        downloadToFile: File,
        fileType: MediaDataType?, // 文件类型
        onDownloadResult: (RequestResult) -> Unit
    ) {
        // Both image variants go to the Images collection. Videos use the Video collection on Q
        // and later and are otherwise moved to public Movies/DCM. Any other type, including null,
        // goes to Files on Q and later, otherwise to public Downloads/DCM.
        when (fileType) {
            MediaDataType.MEDIA_TYPE_IMAGE, MediaDataType.MEDIA_TYPE_IMAGE_RESIZE -> {
                saveImage(context, ossPath, downloadToFile.absolutePath,onDownloadResult)
            }

            MediaDataType.MEDIA_TYPE_VIDEO, MediaDataType.MEDIA_TYPE_VIDEO_RESIZE -> {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                    saveVideo(context, ossPath,downloadToFile,onDownloadResult)
                }else{
                    saveFile(context, ossPath,downloadToFile,onDownloadResult,fileType = 1)
                }

            }

            else -> {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                    saveFile29(context, ossPath,downloadToFile,onDownloadResult)
                }else{
                    saveFile(context, ossPath,downloadToFile,onDownloadResult)
                }
            }
        }
    }

    /**
     * Decodes the downloaded file and re-encodes it as JPEG at quality 100 instead of copying the
     * bytes, so the stored image differs from the download while its display name keeps the
     * original extension.
     */
    private fun saveImage(
        context: Context,
        ossPath: String,
        path: String,
        onDownloadResult: (RequestResult) -> Unit
    ) {
        // 获取相册目录
        val collection =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL_PRIMARY
            )
            else MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        var bitmap: Bitmap? = null
        bitmap = BitmapFactory.decodeFile(path)

        val contentValues = ContentValues().apply {
            // Width and height are written only before Q.
            put(MediaStore.Images.Media.DISPLAY_NAME, path.split("/").last())//显示的文件名
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // A failed decode leaves bitmap null, and both sizes are stored as 0.
                put(MediaStore.Images.Media.WIDTH, bitmap?.width ?: 0)  // 添加图片宽度
                put(MediaStore.Images.Media.HEIGHT, bitmap?.height ?: 0) // 添加图片高度
            }
        }

        val insertUri = context.contentResolver.insert(collection, contentValues)

        if (insertUri == null) {
            onDownloadResult(RequestResult(ResultCode.CODE_SAVE_TO_MEDIA_FAILED,))
            return
        }

        try {
            context.contentResolver.openOutputStream(insertUri).use { outputStream ->
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                    saveMediaSuccess(ossPath, insertUri, onDownloadResult)
                } else {
                    onDownloadResult.invoke(RequestResult(ResultCode.CODE_SAVE_TO_MEDIA_FAILED,))
                }
            }
        } catch (e: Exception) {
            LogUtils.e(e.message)
            onDownloadResult(RequestResult(ResultCode.CODE_SAVE_TO_MEDIA_FAILED,))
        } finally {
            // Frees the decoded pixels after the write, whether it succeeded or failed.
            bitmap?.recycle()
        }
    }

    private fun saveVideo(
        context: Context,
        ossPath: String,
        downloadToFile: File,
        onDownloadResult: (RequestResult) -> Unit
    ) {
        val resolver = context.contentResolver
        // 获取相册目录
        val collection =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Video.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL_PRIMARY
            )
            else MediaStore.Video.Media.EXTERNAL_CONTENT_URI

        // On Q and later the row is inserted with IS_PENDING=1, which hides it from other apps
        // until the flag is cleared after the copy.
        val videoDetails = ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, downloadToFile.name)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Video.Media.IS_PENDING, 1)
            }
        }

        val videoContentUri = resolver.insert(collection, videoDetails)
        if (videoContentUri == null) {
            onDownloadResult(RequestResult(ResultCode.CODE_SAVE_TO_MEDIA_FAILED,))
            return
        }

        resolver.openOutputStream(videoContentUri).use { outputStream ->
            try {
                FileInputStream(downloadToFile).use { fileInputStream ->
                    val buffer = ByteArray(2048)
                    var bytesRead = 0
                    // read returns -1 at end of file, which ends the loop; the local file stays in
                    // app storage.
                    while (fileInputStream.read(buffer).also { bytesRead = it } > 0) {
                        outputStream?.write(buffer, 0, bytesRead)
                    }
                    // Success is reported and recorded before the pending flag is cleared below.
                    saveMediaSuccess(ossPath, videoContentUri, onDownloadResult)
                    // Cleared so that the update below writes only IS_PENDING.
                    videoDetails.clear()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        videoDetails.put(MediaStore.Video.Media.IS_PENDING, 0)
                        resolver.update(videoContentUri, videoDetails, null, null)
                    }
                }
            } catch (e: Exception) {
                XLog.e(e.message)
                onDownloadResult(RequestResult(ResultCode.CODE_SAVE_TO_MEDIA_FAILED,))
            }

        }

    }

    /**
     * Used for non-media types on Q and later: a byte-for-byte copy into a new MediaStore Files
     * row, with the local file kept in app storage.
     */
    private fun saveFile29(
        context: Context,
        ossPath: String,
        downloadToFile: File,
        onDownloadResult: (RequestResult) -> Unit
    ) {
        val contentResolver = context.contentResolver

        // saveToMediaStore calls this only on Q and later, so the else branch is not reached from
        // there.
        val collection =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            else MediaStore.Files.getContentUri("external")

        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, downloadToFile.name)
        }

        val insertUri = contentResolver.insert(collection, contentValues)

        if (insertUri == null) {
            onDownloadResult(RequestResult(ResultCode.CODE_SAVE_TO_MEDIA_FAILED,))
            return
        }

        contentResolver.openOutputStream(insertUri).use { outputStream ->
            try {
                FileInputStream(downloadToFile).use { fileInputStream ->
                    val buffer = ByteArray(2048)
                    var bytesRead: Int
                    while (fileInputStream.read(buffer).also { bytesRead = it } > 0) {
                        outputStream?.write(buffer, 0, bytesRead)
                    }
                    saveMediaSuccess(ossPath, insertUri, onDownloadResult)
                }
            } catch (e: Exception) {
                LogUtils.e(e.message)
                onDownloadResult(RequestResult(ResultCode.CODE_SAVE_TO_MEDIA_FAILED,))
            }

        }
    }

    /**
     * Pre-Q path that moves rather than copies the file into public storage, so the app-specific
     * copy is gone afterwards; fileType 0 selects Downloads and any other value selects Movies.
     */
    private fun saveFile(
        context: Context,
        ossPath: String,
        downloadToFile: File,
        onDownloadResult: (RequestResult) -> Unit,
        fileType: Int = 0,
    ) {

        try {
            // Example: fileType 1 targets the public Movies directory, giving Movies/DCM/<name>.
            val caseTypeFile = Environment.getExternalStoragePublicDirectory((if (fileType == 0) Environment.DIRECTORY_DOWNLOADS else Environment.DIRECTORY_MOVIES)).absolutePath
            // 移动文件到公共Downloads目录（根据需要选择适当的子目录）
            val destinationFile = File("$caseTypeFile/DCM/", downloadToFile.name)
            // A false return reports failure, and nothing is recorded in MMKV.
            if (!FileUtils.move(downloadToFile, destinationFile)) {
                onDownloadResult(RequestResult(ResultCode.CODE_SAVE_TO_MEDIA_FAILED,))
                return
            }

            // 添加文件到媒体库
            val contentUri = Uri.fromFile(destinationFile)
            // Asks the media scanner to index the moved file so that galleries and file pickers
            // can see it.
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            mediaScanIntent.data = contentUri
            context.sendBroadcast(mediaScanIntent)
            saveMediaSuccess(ossPath, contentUri, onDownloadResult)
        } catch (e: Exception) {
            LogUtils.e(e.message)
            onDownloadResult(RequestResult(ResultCode.CODE_SAVE_TO_MEDIA_FAILED,))
        }

    }

    /**
     * Final step shared by every saver: turns the URI into a file path, returns it as the result
     * value, and stores it under ossPath for isFileDownloaded.
     */
    private fun saveMediaSuccess(
        ossPath: String,
        insertUri: Uri,
        onDownloadResult: (RequestResult) -> Unit
    ) {
        val mediaStorePath = UriUtils.uri2File(insertUri).absolutePath
        // The result is delivered before the path is written to MMKV.
        onDownloadResult.invoke(RequestResult(ResultCode.CODE_SAVE_TO_MEDIA_SUCCESS, value = mediaStorePath))
        // 保存下载后的路径到本地
        MMKV.defaultMMKV().putString(ossPath, mediaStorePath)
    }
}
