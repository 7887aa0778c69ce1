/*
 * Uploads local files and media to an OSS bucket through the OSS Android SDK in three ways: batch
 * uploads with object keys issued by HttpHelper, schedule documents under keys built here from a
 * stored enterprise id and the time, and per-message media uploads keyed by msgUUID. Media uploads
 * may compress a video or image first and then run a resumable upload that blocks until it ends.
 * State is shared through three in-memory maps keyed by msgUUID and two MMKV stores. "fileObject"
 * maps msgUUID to the object key, which uploadMediaData uses to choose between resuming and
 * starting fresh. "fileResizePath" maps a source URI path to its compressed file, so a source
 * isn't compressed twice.
 */
package com.galdarix.dcmsdk.oss

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import androidx.documentfile.provider.DocumentFile
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.R
import com.galdarix.dcmsdk.data.model.MediaFileBean
import com.galdarix.dcmsdk.http.HttpHelper
import com.galdarix.dcmsdk.util.appGlobalScope
import com.galdarix.videocompressor.VideoController
import com.tencent.mmkv.MMKV
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

object UploadHelper {
    /**
     * Formats the upload time as one folder segment in schedule object keys: eight day digits, a
     * dash, then six time digits. Both fetchDoc overloads share this one instance.
     */
    private val DATE_FORMAT = SimpleDateFormat("yyyyMMdd-hhmmss", Locale.CHINA)

    /**
     * Progress listeners keyed by message UUID; addProgressCallback puts entries and cancelUpload
     * removes them.
     */
    val progressCallback = mutableMapOf<String, IProgressCallback>()

    /**
     * Running resumable upload tasks keyed by msgUUID. Each upload path puts its task here right
     * after starting it, and cancelUpload removes and cancels the entry.
     */
    val uploadTaskMap = mutableMapOf<String, OSSAsyncTask<ResumableUploadResult>>()

    /**
     * Coroutine jobs launched by uploadMediaData and getUploadFilePath, keyed by msgUUID. A new
     * launch for the same UUID replaces the old entry without cancelling it, and cancelUpload
     * cancels a job but leaves its entry in place.
     */
    val uploadJobsMap = mutableMapOf<String, Job>()

    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes. In upload's video branch, a fileSize at or above this
     * skips the resolution check and compression, and the original is sent as is.
     */
    const val VIDEO_MAX_LENGTH = 200 * 1024 * 1024L

    ///****************************/oss任务上传/****************************///
    fun uploadFiles(
        context: Context?,
        appId: String?,
        uploadPaths: List<MediaFileBean>?,
        onUploadResult: (fileUrl: List<String>, isSuccess: Boolean, errMessage: String) -> Unit
    ) {
        // Each failed precondition reports failure with an empty URL list and an empty message;
        // only a missing file gets a text message.
        if (context == null) {
            onUploadResult(arrayListOf(), false, "")
        } else if (appId.isNullOrEmpty()) {
            onUploadResult(arrayListOf(), false, "")
        } else if (uploadPaths.isNullOrEmpty()) {
            onUploadResult(arrayListOf(), false, "")
        } else {
            // Every path is checked before any upload starts, so one missing file means nothing is
            // uploaded. Because forEach is inline, the return leaves uploadFiles itself, and the
            // callback gets the name of the first missing file.
            uploadPaths.forEach { file ->
                if (File(file.filePath).exists().not()) {
                    onUploadResult(
                        arrayListOf(), false,
                        context.getString(R.string.upload_error_not_exist, file.fileName)
                    )
                    return
                }
            }
            // Validation runs on the caller's thread, and the upload runs on the IO dispatcher in
            // the app-wide scope, so it keeps going after the caller is gone.
            appGlobalScope.launch(Dispatchers.IO) {
                uploadFilesBlock(uploadPaths, context, appId, onUploadResult)
            }
        }
    }

    /**
     * Uploads one file under a server-issued key. It asks HttpHelper.getUploadFilePath for an
     * object key, puts the file synchronously and records FILE_DIR + key as ossPath. Being inline,
     * its body is copied into each caller.
     */
    suspend inline fun uploadFiles(
        context: Context,
        appId: String,
        index: Int,
        path: String,
        fileName: String
    ): UploadFileResult {
        // Spaces are removed from the name sent to the server, e.g. "site photo.jpg" becomes
        // "sitephoto.jpg"; the local path is used unchanged for the put.
        val netFileName = fileName.replace(" ", "")
        val uploadFileResult = UploadFileResult(index)
        var reTry = 0
        // reTry is raised before each attempt, so the loop runs with reTry 1, 2, 3 and 4: at most
        // four attempts. It stops early once ossPath is set. A failed key request and a put that
        // throws each use up an attempt, with no delay between attempts.
        while (reTry <= 3 && uploadFileResult.ossPath.isNullOrEmpty()) {
            reTry += 1
            val pathResult = HttpHelper.getUploadFilePath(appId, netFileName)
            LogUtils.e("getUploadFilePath  :  ${pathResult.value}")
            // Only a success code leads to a put; any other code just moves on to the next
            // attempt.
            if (pathResult.resultCode == ResultCode.CODE_GET_FILE_SUCCESS) {
                try {
                    val putObjectRequest =
                        PutObjectRequest(OSSClientBuilder.BUCKET, pathResult.value, path)
                    val ossClient =
                        OSSClientBuilder.getInstance(context.applicationContext).ossClient
                    // putObject is the blocking call, so it runs on whatever thread the caller's
                    // coroutine uses; ossPath is set only after it returns without throwing.
                    ossClient.putObject(putObjectRequest)
                    uploadFileResult.ossPath = OSSClientBuilder.FILE_DIR + pathResult.value
                    LogUtils.e("PutObjectRequest  :  ${uploadFileResult.ossPath}")
                } catch (e: Exception) {
                    // The exception is logged and swallowed, and ossPath stays empty, so the loop
                    // tries again.
                    XLog.e(e.message)
                }
            }
        }
        // After four failures the result carries only the index with ossPath unset, so callers
        // must check ossPath to tell success from failure.
        return uploadFileResult
    }
    ///****************************/oss任务上传/****************************///


    ///****************************/oss调度上传/****************************///
    fun uploadScheduleFile(
        context: Context,
        uploadPaths: List<String>,
        onUploadResult: (List<UploadFileResult>) -> Unit
    ) {
        // Launched in the app-wide scope with no dispatcher argument, so it runs on that scope's
        // own dispatcher and outlives the caller.
        appGlobalScope.launch {
            uploadScheduleFileCoroutine(uploadPaths, context, onUploadResult)
        }
    }

    suspend inline fun uploadFiles(context: Context, paths: Map<Int, String>): List<UploadFileResult> {
        // coroutineScope returns only after all work started inside fetchUploadFiles has finished.
        return coroutineScope {
            fetchUploadFiles(paths, context)
        }
    }

    /**
     * Uploads one local file under a key built here rather than issued by the server:
     * "schedule/user-<id>/<time>/<name>", where id is the "id_enterprise" int from the default
     * MMKV store. Any exception, whether from MMKV, the client or the put, gives a result holding
     * only the index.
     */
    fun fetchDoc(context: Context, index: Int, file: File): UploadFileResult {
        return try {
            val id = MMKV.defaultMMKV().decodeInt("id_enterprise")
            // Spaces are stripped as in the server-key path, so "my doc.pdf" is stored as
            // "mydoc.pdf".
            val fileName = file.name.replace(" ", "")
            // The time segment has one-second resolution, so two uploads of the same file name
            // within the same second get the same key.
            val path = "schedule/user-$id/${DATE_FORMAT.format(System.currentTimeMillis())}/${fileName}"
            val uploadFileRequest = PutObjectRequest(OSSClientBuilder.BUCKET, path, file.absolutePath)
            val ossClient = OSSClientBuilder.getInstance(context.applicationContext).ossClient
            ossClient.putObject(uploadFileRequest)
            // The returned URL is FILE_DIR followed by the object key, the same form the other
            // uploadFiles produces.
            UploadFileResult(index, OSSClientBuilder.FILE_DIR + path)
        } catch (e: Exception) {
            XLog.e(e.message)
            UploadFileResult(index)
        }
    }
    ///****************************/oss调度上传/****************************///


    ///****************************/oss调度URI上传/****************************///
    fun uploadScheduleFileByUri(
        context: Context,
        uploadUris: Map<Int, Uri>,
        onUploadResult: (List<UploadFileResult>) -> Unit
    ) {
        // Same as uploadScheduleFile, but for content URIs; the map keys are the caller's indexes.
        appGlobalScope.launch {
            uploadScheduleFileByUriCoroutine(context, uploadUris, onUploadResult)
        }
    }

    suspend inline fun uploadFilesByUri(context: Context, uris: Map<Int, Uri>): List<UploadFileResult> {
        return coroutineScope {
            uploadFilesByUriBlock(uris, context)
        }
    }

    /**
     * Uses the same key layout as the File overload, but the name comes from the document provider
     * and keeps its spaces. When the provider gives no name, the current time in milliseconds is
     * used. The request is built from the URI itself, so content URIs without a file path work
     * here.
     */
    fun fetchDoc(context: Context, index: Int, uri: Uri): UploadFileResult {
        return try {
            val id = MMKV.defaultMMKV().decodeInt("id_enterprise")
            val fileName = DocumentFile.fromSingleUri(context, uri)?.name ?: System.currentTimeMillis().toString()
            val path = "schedule/user-$id/${DATE_FORMAT.format(System.currentTimeMillis())}/${fileName}"
            val uploadFileRequest = PutObjectRequest(OSSClientBuilder.BUCKET, path, uri)
            val ossClient = OSSClientBuilder.getInstance(context.applicationContext).ossClient
            ossClient.putObject(uploadFileRequest)
            UploadFileResult(index, OSSClientBuilder.FILE_DIR + path)
        } catch (e: Exception) {
            XLog.e(e.message)
            UploadFileResult(index)
        }
    }
    ///****************************/oss调度URI上传/****************************///


    fun uploadMediaData(
        context: Context,
        uploadData: OSSMediaData,
        onUploadResult: (RequestResult) -> Unit,
        accId: String? = "",
        tid: String? = "",
        fileSize: Long? = 0L,
        original: Int? = 0,
        width: Int? = 0,
        height: Int? = 0,
        duration: Long? = 0L,
        fileName: String? = null
    ) {
        try {
            // Opening and closing a read descriptor checks that the URI can be read. A missing URI
            // throws here and is reported as CODE_FILE_NOT_EXISTS before any job starts. The same
            // catch turns any other exception in this block into that code too.
            context.contentResolver.openFileDescriptor(uploadData.localFileUri, "r")?.close()
            val fileDocument = DocumentFile.fromSingleUri(context, uploadData.localFileUri)
            // The name is taken from the provider first, then the fileName argument, then the
            // current time in milliseconds. It is written back onto uploadData and later becomes
            // part of the compressed file's name.
            uploadData.localFileName = (fileDocument?.name ?: fileName) ?: System.currentTimeMillis().toString()
            val fileObjectMMKV = MMKV.mmkvWithID("fileObject")
            // The resumable-upload paths in this object write msgUUID to objectKey into
            // "fileObject" before starting their task. An entry means this message was started
            // before, so the other branch goes on with that key; no entry means a fresh upload
            // through uploadFileTask.
            val uploadFile = fileObjectMMKV.decodeString(uploadData.msgUUID)
            if (uploadFile.isNullOrEmpty()) {
                // The job is stored under msgUUID so cancelUpload can reach it even before any OSS
                // task exists.
                uploadJobsMap[uploadData.msgUUID] = appGlobalScope.launch(Dispatchers.IO) {
                    uploadFileTask(
                        uploadData, accId, tid, fileSize, original, width, height, duration, context, onUploadResult
                    )
                }
            } else {
                uploadJobsMap[uploadData.msgUUID] = appGlobalScope.launch(Dispatchers.IO) {
                    // This calls a separate uploadMediaData overload that receives the stored key
                    // and fileSize, not this method.
                    uploadMediaData(uploadData, uploadFile, context, onUploadResult, fileSize)
                }
            }
        } catch (e: Exception) {
            onUploadResult(RequestResult(ResultCode.CODE_FILE_NOT_EXISTS))
        }
    }

    fun getUploadFilePath(
        context: Context,
        uploadData: OSSMediaData,
        onUploadResult: (RequestResult) -> Unit,
        accId: String? = "",
        tid: String? = "",
        fileSize: Long? = 0L,
        original: Int? = 0,
        width: Int? = 0,
        height: Int? = 0,
        duration: Long? = 0L
    ) {
        // Always starts a fresh upload through uploadFileTask. Unlike uploadMediaData, it neither
        // checks the URI nor looks at the stored object key. Any job already stored under this
        // msgUUID is replaced in the map without being cancelled.
        uploadJobsMap[uploadData.msgUUID] = appGlobalScope.launch(Dispatchers.IO) {
            uploadFileTask(uploadData, accId, tid, fileSize, original, width, height, duration, context, onUploadResult)
        }
    }

    /**
     * Chooses how to send uploadData by its type. Every branch that starts a task follows the same
     * order: create oss_record, build the request, enable delete-on-cancel, attach the progress
     * callback, store msgUUID to objectKey, report CODE_UPLOAD_START, start, register in
     * uploadTaskMap, then waitUntilFinished. Because of that last step, this blocks the calling
     * thread.
     */
    fun upload(
        context: Context,
        uploadData: OSSMediaData,
        onUploadResult: (RequestResult) -> Unit,
        fileSize: Long? = 0L,
    ) {
        when (uploadData.type) {
            MediaDataType.MEDIA_TYPE_VIDEO_RESIZE -> {
                val fileResizeMMKV = MMKV.mmkvWithID("fileResizePath")
                // The cache key is the source URI's path, so picking the same source again reuses
                // its earlier compressed file; a URI with no path uses "" as its key.
                val resizeFile = fileResizeMMKV.decodeString(uploadData.localFileUri.path ?: "")
                // A null fileSize counts as 0 and never takes this branch. Example: 250 MiB =
                // 262,144,000 bytes is at least 209,715,200, so the original is uploaded; a 150
                // MiB file goes on to the resolution check.
                if ((fileSize?: 0) >= VIDEO_MAX_LENGTH) {
                    // The record directory holds the SDK's resumable-upload checkpoints, so a
                    // restarted upload of the same object can continue from the parts already
                    // sent.
                    val recordDir = context.filesDir.absolutePath + "/oss_record/"
                    // open the directory
                    val recordDirFile = File(recordDir)
                    // if this directory is not exists, make it
                    if (!recordDirFile.exists()) {
                        recordDirFile.mkdirs()
                    }
                    // make the upload object
                    val resumableUpload = if ("".isEmpty()) {
                        ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, uploadData.localFileUri, recordDir)
                    } else {
                        ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, "", recordDir)
                    }
                    // With this flag, cancelling the task also removes the partial upload and its
                    // record, so a cancelled message starts over next time.
                    resumableUpload.setDeleteUploadOnCancelling(true)
                    // init upload progress callback
                    resumableUpload.progressCallback = UploadRecordProgressCallback(uploadData)
                    val fileObjectMMKV = MMKV.mmkvWithID("fileObject")
                    // Written before the task starts, so uploadMediaData can tell a previously
                    // started message from a new one even if the process dies mid-upload.
                    fileObjectMMKV.putString(uploadData.msgUUID, uploadData.objectKey)
                    // report upload start
                    onUploadResult(RequestResult(ResultCode.CODE_UPLOAD_START))
                    // start resumable upload
                    val resumableTask = OSSClientBuilder.getInstance(context).ossClient.asyncResumableUpload(
                        resumableUpload,
                        ResumableTaskCallback(uploadData, onUploadResult)
                    )
                    // The task is registered only after asyncResumableUpload returns, so a
                    // cancelUpload that runs before this line finds no task and returns false.
                    uploadTaskMap[uploadData.msgUUID] = resumableTask
                    // Blocks until the task succeeds, fails or is cancelled. The outcome goes to
                    // ResumableTaskCallback, which holds onUploadResult; this method returns
                    // nothing.
                    resumableTask.waitUntilFinished()
                } else {
                    val fileResizeMMKV = MMKV.mmkvWithID("fileResizePath")
                    // Compresses only when there is no cached compressed path or its file no
                    // longer exists.
                    if (resizeFile.isNullOrEmpty() || (!File(resizeFile).exists())) {
                        val mediaMetadataRetriever = MediaMetadataRetriever()
                        mediaMetadataRetriever.setDataSource(context, uploadData.localFileUri)
                        // Each value falls back on its own. A missing key gives null, which the
                        // check below treats as 0; a value that fails to parse as Int gives 1280
                        // or 30. Both still pass the check, so unreadable metadata leads to
                        // uploading the original.
                        val width = try {
                            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
                        } catch (exception: Exception) {
                            XLog.e(exception.message)
                            1280
                        }
                        val height = try {
                            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
                        } catch (exception : Exception) {
                            XLog.e(exception.message)
                            1280
                        }
                        val frames = try {
                            // Below API 23 the frame rate isn't read and 30 is assumed.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE)?.toInt()
                            else 30
                        } catch (exception: Exception) {
                            XLog.e(exception.message)
                            30
                        }
                        mediaMetadataRetriever.release()
                        // Compression is skipped only when all three values are within limits.
                        // Examples: 1920×1080 at 30 fails on width and is compressed; 1280×720 at
                        // 30 is uploaded as is; 720×1280 at 60 is compressed because of the frame
                        // rate.
                        if (((width ?: 0) <= 1280 && (height ?: 0) <= 1280 && (frames ?: 0) <= 30)) {
                            val recordDir = context.filesDir.absolutePath + "/oss_record/"
                            // open the directory
                            val recordDirFile = File(recordDir)
                            // if this directory is not exists, make it
                            if (!recordDirFile.exists()) {
                                recordDirFile.mkdirs()
                            }
                            // make the upload object
                            val resumableUpload = if ("".isEmpty()) {
                                ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, uploadData.localFileUri, recordDir)
                            } else {
                                ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, "", recordDir)
                            }
                            resumableUpload.setDeleteUploadOnCancelling(true)
                            // init upload progress callback
                            resumableUpload.progressCallback = UploadRecordProgressCallback(uploadData)
                            val fileObjectMMKV = MMKV.mmkvWithID("fileObject")
                            fileObjectMMKV.putString(uploadData.msgUUID, uploadData.objectKey)
                            // report upload start
                            onUploadResult(RequestResult(ResultCode.CODE_UPLOAD_START))
                            // start resumable upload
                            val resumableTask = OSSClientBuilder.getInstance(context).ossClient.asyncResumableUpload(
                                resumableUpload,
                                ResumableTaskCallback(uploadData, onUploadResult)
                            )
                            uploadTaskMap[uploadData.msgUUID] = resumableTask
                            resumableTask.waitUntilFinished()
                        } else {
                            // The compressed output goes in filesDir under the message id and the
                            // local file name, so files with the same name don't share a path.
                            val resizePath = File(context.filesDir, "${uploadData.msgUUID}_${uploadData.localFileName}").absolutePath
                            try {
                                // The cache entry and CODE_COMPRESS_DONE come only after
                                // convertVideo returns without throwing.
                                VideoController.getInstance().convertVideo(
                                    context, uploadData.localFileUri, resizePath, 3, VideoCompressProgressListener
                                )
                                // Cached under the source URI path, so a later upload of the same
                                // video skips compression.
                                fileResizeMMKV.putString(uploadData.localFileUri.path?: "", resizePath)
                                // The caller gets the compressed file's path with
                                // CODE_COMPRESS_DONE before CODE_UPLOAD_START.
                                onUploadResult(RequestResult(ResultCode.CODE_COMPRESS_DONE, resizePath))
                                val recordDir = context.filesDir.absolutePath + "/oss_record/"
                                // open the directory
                                val recordDirFile = File(recordDir)
                                // if this directory is not exists, make it
                                if (!recordDirFile.exists()) {
                                    recordDirFile.mkdirs()
                                }
                                // make the upload object
                                val resumableUpload = if (resizePath.isEmpty()) {
                                    ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, uploadData.localFileUri, recordDir)
                                } else {
                                    ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, resizePath, recordDir)
                                }
                                resumableUpload.setDeleteUploadOnCancelling(true)
                                // init upload progress callback
                                resumableUpload.progressCallback = UploadRecordProgressCallback(uploadData)
                                val fileObjectMMKV = MMKV.mmkvWithID("fileObject")
                                fileObjectMMKV.putString(uploadData.msgUUID, uploadData.objectKey)
                                // report upload start
                                onUploadResult(RequestResult(ResultCode.CODE_UPLOAD_START))
                                // start resumable upload
                                val resumableTask = OSSClientBuilder.getInstance(context).ossClient.asyncResumableUpload(
                                    resumableUpload, ResumableTaskCallback(uploadData, onUploadResult)
                                )
                                uploadTaskMap[uploadData.msgUUID] = resumableTask
                                resumableTask.waitUntilFinished()
                            } catch (exception: Exception) {
                                XLog.e(exception.message)
                                onUploadResult.invoke(RequestResult(ResultCode.CODE_COMPRESS_FAILED))
                            }
                        }
                    } else {
                        // The cached compressed file is still on disk, so it is reported as done
                        // and uploaded without compressing again.
                        onUploadResult(RequestResult(ResultCode.CODE_COMPRESS_DONE, resizeFile))
                        val recordDir = context.filesDir.absolutePath + "/oss_record/"
                        // open the directory
                        val recordDirFile = File(recordDir)
                        // if this directory is not exists, make it
                        if (!recordDirFile.exists()) {
                            recordDirFile.mkdirs()
                        }
                        // make the upload object
                        val resumableUpload = if (resizeFile.isNullOrEmpty()) {
                            ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, uploadData.localFileUri, recordDir)
                        } else {
                            ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, resizeFile, recordDir)
                        }
                        resumableUpload.setDeleteUploadOnCancelling(true)
                        // init upload progress callback
                        resumableUpload.progressCallback = UploadRecordProgressCallback(uploadData)
                        val fileObjectMMKV = MMKV.mmkvWithID("fileObject")
                        fileObjectMMKV.putString(uploadData.msgUUID, uploadData.objectKey)
                        // report upload start
                        onUploadResult(RequestResult(ResultCode.CODE_UPLOAD_START))
                        // start resumable upload
                        val resumableTask = OSSClientBuilder.getInstance(context).ossClient.asyncResumableUpload(
                            resumableUpload,
                            ResumableTaskCallback(uploadData, onUploadResult)
                        )
                        uploadTaskMap[uploadData.msgUUID] = resumableTask
                        resumableTask.waitUntilFinished()
                    }
                }
            }

            MediaDataType.MEDIA_TYPE_IMAGE_RESIZE -> {
                val fileResizeMMKV = MMKV.mmkvWithID("fileResizePath")
                val resizeFile = fileResizeMMKV.decodeString(uploadData.localFileUri.path ?: "")
                // File.length() is 0 for a file that doesn't exist, so this rejects both a cached
                // path whose file was deleted and an empty output.
                if (!resizeFile.isNullOrEmpty()
                    && File(resizeFile).length() != 0L
                ) {
                    onUploadResult(RequestResult(ResultCode.CODE_COMPRESS_DONE, resizeFile))
                    val recordDir = context.filesDir.absolutePath + "/oss_record/"
                    // open the directory
                    val recordDirFile = File(recordDir)
                    // if this directory is not exists, make it
                    if (!recordDirFile.exists()) {
                        recordDirFile.mkdirs()
                    }
                    // make the upload object
                    val resumableUpload = if (resizeFile.isNullOrEmpty()) {
                        ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, uploadData.localFileUri, recordDir)
                    } else {
                        ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, resizeFile, recordDir)
                    }
                    resumableUpload.setDeleteUploadOnCancelling(true)
                    // init upload progress callback
                    resumableUpload.progressCallback = UploadRecordProgressCallback(uploadData)
                    val fileObjectMMKV = MMKV.mmkvWithID("fileObject")
                    fileObjectMMKV.putString(uploadData.msgUUID, uploadData.objectKey)
                    // report upload start
                    onUploadResult(RequestResult(ResultCode.CODE_UPLOAD_START))
                    // start resumable upload
                    val resumableTask = OSSClientBuilder.getInstance(context).ossClient.asyncResumableUpload(
                        resumableUpload,
                        ResumableTaskCallback(uploadData, onUploadResult)
                    )
                    uploadTaskMap[uploadData.msgUUID] = resumableTask
                    resumableTask.waitUntilFinished()
                } else {
                    // With no usable cached file, Glide loads the bitmap and passes it to
                    // ImageCompressTarget, which holds onUploadResult. In this case upload returns
                    // without waiting, unlike the other branches.
                    Glide.with(context).asBitmap().load(uploadData.localFileUri).into(
                        ImageCompressTarget(context, uploadData, onUploadResult)
                    )
                }
            }

            else -> {
                // Any other type uploads the source URI directly with no compression step.
                val recordDir = context.filesDir.absolutePath + "/oss_record/"
                // open the directory
                val recordDirFile = File(recordDir)
                // if this directory is not exists, make it
                if (!recordDirFile.exists()) {
                    recordDirFile.mkdirs()
                }
                // make the upload object
                val resumableUpload = if ("".isEmpty()) {
                    ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, uploadData.localFileUri, recordDir)
                } else {
                    ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, "", recordDir)
                }
                resumableUpload.setDeleteUploadOnCancelling(true)
                // init upload progress callback
                resumableUpload.progressCallback = UploadRecordProgressCallback(uploadData)
                val fileObjectMMKV = MMKV.mmkvWithID("fileObject")
                fileObjectMMKV.putString(uploadData.msgUUID, uploadData.objectKey)
                // report upload start
                onUploadResult(RequestResult(ResultCode.CODE_UPLOAD_START))
                // start resumable upload
                val resumableTask = OSSClientBuilder.getInstance(context).ossClient.asyncResumableUpload(
                    resumableUpload,
                    ResumableTaskCallback(uploadData, onUploadResult)
                )
                uploadTaskMap[uploadData.msgUUID] = resumableTask
                resumableTask.waitUntilFinished()
            }
        }
    }

    /**
     * Makes the same choice as the uncached video path in upload, but with no size limit or cache
     * lookup. Within 1280×1280 and 30 frames the original URI is uploaded; otherwise the video is
     * compressed into filesDir and the compressed file is uploaded. It blocks until the resumable
     * task ends.
     */
    fun compressVideo(
        context: Context,
        uploadData: OSSMediaData,
        onUploadResult: (RequestResult) -> Unit
    ) {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(context, uploadData.localFileUri)
        val width = try {
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
        } catch (exception: Exception) {
            XLog.e(exception.message)
            1280
        }
        val height = try {
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
        } catch (exception : Exception) {
            XLog.e(exception.message)
            1280
        }
        val frames = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE)?.toInt()
            else 30
        } catch (exception: Exception) {
            XLog.e(exception.message)
            30
        }
        mediaMetadataRetriever.release()
        if (((width ?: 0) <= 1280 && (height ?: 0) <= 1280 && (frames ?: 0) <= 30)) {
            val recordDir = context.filesDir.absolutePath + "/oss_record/"
            // open the directory
            val recordDirFile = File(recordDir)
            // if this directory is not exists, make it
            if (!recordDirFile.exists()) {
                recordDirFile.mkdirs()
            }
            // make the upload object
            val resumableUpload = if ("".isEmpty()) {
                ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, uploadData.localFileUri, recordDir)
            } else {
                ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, "", recordDir)
            }
            resumableUpload.setDeleteUploadOnCancelling(true)
            // init upload progress callback
            resumableUpload.progressCallback = UploadRecordProgressCallback(uploadData)
            val fileObjectMMKV = MMKV.mmkvWithID("fileObject")
            fileObjectMMKV.putString(uploadData.msgUUID, uploadData.objectKey)
            // report upload start
            onUploadResult(RequestResult(ResultCode.CODE_UPLOAD_START))
            // start resumable upload
            val resumableTask = OSSClientBuilder.getInstance(context).ossClient.asyncResumableUpload(
                resumableUpload,
                ResumableTaskCallback(uploadData, onUploadResult)
            )
            uploadTaskMap[uploadData.msgUUID] = resumableTask
            resumableTask.waitUntilFinished()
        } else {
            // Uses the same "<msgUUID>_<localFileName>" name as upload, so for one message both
            // methods write the same file.
            val resizePath = File(context.filesDir, "${uploadData.msgUUID}_${uploadData.localFileName}").absolutePath
            try {
                VideoController.getInstance().convertVideo(
                    context,
                    uploadData.localFileUri,
                    resizePath,
                    3,
                    VideoCompressProgressListener
                )
                // Cached only after conversion succeeds, so a failed conversion leaves no entry
                // and the next upload compresses again.
                val fileResizeMMKV = MMKV.mmkvWithID("fileResizePath")
                fileResizeMMKV.putString(uploadData.localFileUri.path ?: "", resizePath)
                onUploadResult(RequestResult(ResultCode.CODE_COMPRESS_DONE, resizePath))

                val recordDir = context.filesDir.absolutePath + "/oss_record/"
                // open the directory
                val recordDirFile = File(recordDir)
                // if this directory is not exists, make it
                if (!recordDirFile.exists()) {
                    recordDirFile.mkdirs()
                }
                // make the upload object
                val resumableUpload = if (resizePath.isEmpty()) {
                    ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, uploadData.localFileUri, recordDir)
                } else {
                    ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, resizePath, recordDir)
                }
                resumableUpload.setDeleteUploadOnCancelling(true)
                // init upload progress callback
                resumableUpload.progressCallback = UploadRecordProgressCallback(uploadData)
                val fileObjectMMKV = MMKV.mmkvWithID("fileObject")
                fileObjectMMKV.putString(uploadData.msgUUID, uploadData.objectKey)
                // report upload start
                onUploadResult(RequestResult(ResultCode.CODE_UPLOAD_START))
                // start resumable upload
                val resumableTask = OSSClientBuilder.getInstance(context).ossClient.asyncResumableUpload(
                    resumableUpload, ResumableTaskCallback(uploadData, onUploadResult)
                )
                uploadTaskMap[uploadData.msgUUID] = resumableTask
                resumableTask.waitUntilFinished()
            } catch (exception: Exception) {
                XLog.e(exception.message)
                onUploadResult.invoke(RequestResult(ResultCode.CODE_COMPRESS_FAILED))
            }
        }
    }

    /**
     * Always compresses again: unlike upload's image branch, it ignores any cached file and goes
     * straight to Glide and ImageCompressTarget, returning without waiting.
     */
    fun compressImage(
        context: Context,
        uploadData: OSSMediaData,
        onUploadResult: (RequestResult) -> Unit
    ) {
        Glide.with(context).asBitmap().load(uploadData.localFileUri).into(
            ImageCompressTarget(context, uploadData, onUploadResult)
        )
    }

    /**
     * Uploads localFilePath when given, otherwise the source URI, with the same record-directory,
     * "fileObject" and task-registration steps as upload, and blocks until done. A null and an
     * empty localFilePath both select the URI.
     */
    fun uploadRecord(
        context: Context,
        uploadData: OSSMediaData,
        onUploadResult: (RequestResult) -> Unit,
        localFilePath: String? = ""
    ) {
        val recordDir = context.filesDir.absolutePath + "/oss_record/"
        // open the directory
        val recordDirFile = File(recordDir)
        // if this directory is not exists, make it
        if (!recordDirFile.exists()) {
            recordDirFile.mkdirs()
        }
        // make the upload object
        val resumableUpload = if (localFilePath.isNullOrEmpty()) {
            ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, uploadData.localFileUri, recordDir)
        } else {
            ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, localFilePath, recordDir)
        }
        resumableUpload.setDeleteUploadOnCancelling(true)
        // init upload progress callback
        resumableUpload.progressCallback = UploadRecordProgressCallback(uploadData)
        val fileObjectMMKV = MMKV.mmkvWithID("fileObject")
        fileObjectMMKV.putString(uploadData.msgUUID, uploadData.objectKey)
        // report upload start
        onUploadResult(RequestResult(ResultCode.CODE_UPLOAD_START))
        // start resumable upload
        val resumableTask = OSSClientBuilder.getInstance(context).ossClient.asyncResumableUpload(
            resumableUpload,
            ResumableTaskCallback(uploadData, onUploadResult)
        )
        uploadTaskMap[uploadData.msgUUID] = resumableTask
        resumableTask.waitUntilFinished()
    }

    /**
     * A second call with the same uuid replaces the earlier listener.
     */
    fun addProgressCallback(uuid: String, uploadProgress: IProgressCallback) {
        progressCallback[uuid] = uploadProgress
    }

    /**
     * Cancels what is held for one message: the OSS task, which is removed from its map; the
     * coroutine job, which is cancelled but stays in uploadJobsMap; and the progress listener.
     * Returns true only when a task had been registered, so it returns false while a video is
     * still compressing even though the job was cancelled. Any exception is printed and gives
     * false.
     */
    fun cancelUpload(msgUUID: String): Boolean {
        return try {
            val cancelUpload = uploadTaskMap.remove(msgUUID)
            cancelUpload?.cancel()
            uploadJobsMap[msgUUID]?.cancel()
            progressCallback.remove(msgUUID)
            cancelUpload != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun clearFileCache() {
        // The values in fileResizePath are compressed-output paths, written by upload and
        // compressVideo under the source URI path.
        MMKV.mmkvWithID("fileResizePath").all.values.forEach { value ->
            if (value is String) {
                File(value).delete()
            }
        }
        // Clearing the store makes upload miss the cache next time and compress again.
        MMKV.mmkvWithID("fileResizePath").clearAll()
    }
}
