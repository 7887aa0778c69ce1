/*
 * Uploads one local media item through the OSS SDK as a resumable upload, after asking the server
 * through HttpHelper for the object key and passing that result to the listener. Resize-marked
 * videos of at least 200 MiB go up unchanged. Smaller ones are compressed with VideoController
 * unless they are already within 1280×1280 at 30 fps. Resize-marked images are compressed through
 * Glide and ImageCompressTarget, and every other type uploads its original URI. The MMKV store
 * "fileResizePath" maps a source path to its compressed copy so retries can skip compression, and
 * "fileObject" maps msgUUID to the object key. Each upload task that starts is put in
 * UploadHelper.uploadTaskMap under msgUUID, and the function blocks until it ends, except on the
 * image compression path, which returns as soon as Glide is started.
 */
package com.galdarix.dcmsdk.oss

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Build
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.bumptech.glide.Glide
import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.http.HttpHelper
import com.galdarix.videocompressor.VideoController
import com.tencent.mmkv.MMKV
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @param accId 账号
 * @param tid 会话id
 */
suspend fun uploadFileTask(
    uploadData: OSSMediaData,
    accId: String?,
    tid: String?,
    fileSize: Long? = null,
    original: Int? = null,
    width: Int? = null,
    height: Int? = null,
    duration: Long? = null,
    context: Context,
    onUploadResult: (RequestResult) -> Unit
) {
    // 格式化上传文件的名字
    val formatFileName = uploadData.localFileName.replace(" ", "")
    // 获取对象路径（文件类型为 2，其余为 1）
    val objectCreateResult = HttpHelper.getUploadFilePath(
        fileName = formatFileName,
        fileType = if (uploadData.type == MediaDataType.MEDIA_TYPE_FILE) 2 else 1,
        accId = accId,
        tid = tid,
        fileSize = fileSize,
        original = original,
        width = width,
        height = height,
        duration = duration
    )

    // Only this first result is posted on Dispatchers.Main; every later direct onUploadResult call
    // here runs on the caller's coroutine thread. The listener gets the path result whether or not
    // it succeeded, and for any code other than CODE_GET_FILE_SUCCESS the function ends right
    // after.
    withContext(Dispatchers.Main) {
        onUploadResult.invoke(objectCreateResult)
    }

    // 获取上传对象路径成功
    if (objectCreateResult.resultCode == ResultCode.CODE_GET_FILE_SUCCESS) {

        // 设置上传对象路径
        uploadData.objectKey = objectCreateResult.value

        // objectKey must be assigned before this point because every request below uses it as the
        // object name; the type then selects one of three upload paths.
        when (uploadData.type) {
            MediaDataType.MEDIA_TYPE_VIDEO_RESIZE -> {
                // Looks up the output of an earlier compression of the same source, keyed by the
                // URI's path; a hit lets a retry skip compressing again.
                val compressPath = MMKV.mmkvWithID("fileResizePath").decodeString(uploadData.localFileUri.path ?: "")

                // A null fileSize counts as 0, so an unknown size takes the compression checks.
                // The limit is 200 × 1024 × 1024 = 209,715,200 bytes: a 250,000,000-byte video
                // uploads uncompressed from its URI, and a 100,000,000-byte one goes on to the
                // resolution checks.
                if ((fileSize ?: 0L) >= (200 * 1024 * 1024)) {
                    //                                        路径为 data/data/packageName/files/oss_record
                    val recordDirectory: String = "${context.filesDir.absolutePath}/oss_record/"
                    // The record directory holds the SDK's resumable-upload checkpoint files,
                    // which let an interrupted upload continue from the parts already sent; the
                    // request must not point at a folder that does not exist.
                    val recordDir = File(recordDirectory)

                    // 要保证目录存在，如果不存在则主动创建
                    if (!recordDir.exists()) {
                        recordDir.mkdirs()
                    }

                    val request = ResumableUploadRequest(
                        OSSClientBuilder.BUCKET, uploadData.objectKey, uploadData.localFileUri, recordDirectory
                    )
                    // (可选)设置上传进度回调。
                    request.setDeleteUploadOnCancelling(true)
                    // With deleteUploadOnCancelling set, cancelling the task also drops the parts
                    // already uploaded rather than keeping them for resumption; progress goes to
                    // UploadRecordProgressCallback, built from the same uploadData.
                    request.progressCallback = UploadRecordProgressCallback(uploadData)

                    //通过异步发起续传。
                    MMKV.mmkvWithID("fileObject")
                        .putString(uploadData.msgUUID, uploadData.objectKey)

                    // The object key is stored under msgUUID before the start is reported, so the
                    // mapping exists before any bytes are sent.
                    onUploadResult.invoke(
                        RequestResult(ResultCode.CODE_UPLOAD_START)
                    )
                    // asyncResumableUpload returns at once, and ResumableTaskCallback is handed
                    // onUploadResult for the outcome. Because the task is registered before
                    // waitUntilFinished, it can be cancelled while this coroutine is blocked.
                    val resumableTask = OSSClientBuilder.getInstance(context).ossClient.asyncResumableUpload(
                        request, ResumableTaskCallback(uploadData, onUploadResult)
                    )
                    // 放入任务中断map
                    UploadHelper.uploadTaskMap[uploadData.msgUUID] = resumableTask

                    // 阻塞等待上传完成
                    resumableTask.waitUntilFinished()
                } else {
                    // 压缩文件存在且地址不为空直接上传，否则重新压缩上传
                    if (compressPath.isNullOrEmpty() || !File(compressPath).exists()) {
                        // 获取文件的宽和高
                        val retriever = MediaMetadataRetriever()
                        retriever.setDataSource(context, uploadData.localFileUri)
                        // These locals shadow the width and height parameters, which were only
                        // sent to getUploadFilePath. A missing or unparsable value falls back to
                        // 1280, which passes the limit check, so unreadable dimensions alone never
                        // trigger compression.
                        val width = try {
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 1280
                        } catch (e: Exception) {
                            XLog.e(e.message)
                            1280
                        }
                        val height = try {
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 1280
                        } catch (e: Exception) {
                            XLog.e(e.message)
                            1280
                        }
                        //视频帧率
                        val frameRate = try {
                            // The capture frame rate is only read on API 23 and up. Below that, or
                            // when the key is absent or its text is not an integer (toInt throws
                            // and the catch applies), 30 is assumed.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE)?.toInt()
                                    ?: 30
                            } else {
                                30
                            }
                        } catch (e: Exception) {
                            XLog.e(e.message)
                            30
                        }
                        retriever.release()
                        // All three values must be within limits to skip compression. For example,
                        // 720×1280 at 30 fps uploads the original, while 1920×1080 (width over
                        // 1280) or 1280×720 at 60 fps is compressed.
                        if (width <= 1280 && height <= 1280 && frameRate <= 30) {
                            // 视频分辨率、帧率不需要压缩的直接走自己的逻辑
                            //                                                        路径为 data/data/packageName/files/oss_record
                            val recordDirectory: String =
                                "${context.filesDir.absolutePath}/oss_record/"
                            val recordDir = File(recordDirectory)

                            // 要保证目录存在，如果不存在则主动创建
                            if (!recordDir.exists()) {
                                recordDir.mkdirs()
                            }

                            val request = ResumableUploadRequest(
                                OSSClientBuilder.BUCKET, uploadData.objectKey, uploadData.localFileUri, recordDirectory
                            )
                            request.setDeleteUploadOnCancelling(true)
                            request.progressCallback = UploadRecordProgressCallback(uploadData)

                            //通过异步发起续传。
                            MMKV.mmkvWithID("fileObject")
                                .putString(uploadData.msgUUID, uploadData.objectKey)
                            onUploadResult.invoke(
                                RequestResult(ResultCode.CODE_UPLOAD_START)
                            )
                            // Same sequence as the large-file case: register the task under
                            // msgUUID, then block until it ends.
                            val task = OSSClientBuilder.getInstance(context).ossClient.asyncResumableUpload(
                                request, ResumableTaskCallback(uploadData, onUploadResult)
                            )
                            // 阻塞等待上传完成
                            UploadHelper.uploadTaskMap[uploadData.msgUUID] = task
                            task.waitUntilFinished()
                        } else {
                            // 压缩
                            val uri = File(context.filesDir, uploadData.localFileName)
                            // Any exception inside this try, including one raised while building
                            // or starting the upload after compression succeeded, is reported as
                            // CODE_COMPRESS_FAILED.
                            try {
                                // The output goes to filesDir under the source's localFileName,
                                // and the lines after this call cache and upload that file as soon
                                // as the call returns; VideoCompressProgressListener receives the
                                // compression progress.
                                VideoController.getInstance()
                                    .convertVideo(
                                        context,
                                        uploadData.localFileUri,
                                        uri.absolutePath,
                                        3,
                                        VideoCompressProgressListener
                                    )
                                // The source path is mapped to the output path before the upload,
                                // so a later attempt for the same source takes the reuse branch
                                // instead of compressing again.
                                MMKV.mmkvWithID("fileResizePath")
                                    .putString(
                                        uploadData.localFileUri.path ?: "",
                                        uri.absolutePath
                                    )
                                // The listener receives the compressed file's path with
                                // CODE_COMPRESS_DONE before the upload starts.
                                onUploadResult.invoke(
                                    RequestResult(
                                        ResultCode.CODE_COMPRESS_DONE,
                                        uri.absolutePath
                                    )
                                )
                                //                                                        路径为 data/data/packageName/files/oss_record
                                val recordDirectory: String =
                                    "${context.filesDir.absolutePath}/oss_record/"
                                val recordDir = File(recordDirectory)

                                // 要保证目录存在，如果不存在则主动创建
                                if (!recordDir.exists()) {
                                    recordDir.mkdirs()
                                }
                                val request = if (uri.absolutePath.isEmpty()) {
                                    ResumableUploadRequest(
                                        OSSClientBuilder.BUCKET,
                                        uploadData.objectKey,
                                        uploadData.localFileUri,
                                        recordDirectory
                                    )
                                } else {
                                    // The compressed file is uploaded by its filesystem path
                                    // instead of through the original URI.
                                    ResumableUploadRequest(
                                        OSSClientBuilder.BUCKET,
                                        uploadData.objectKey,
                                        uri.absolutePath,
                                        recordDirectory
                                    )
                                }
                                request.setDeleteUploadOnCancelling(true)
                                request.progressCallback =
                                    UploadRecordProgressCallback(uploadData)

                                //通过异步发起续传。
                                MMKV.mmkvWithID("fileObject")
                                    .putString(uploadData.msgUUID, uploadData.objectKey)
                                onUploadResult.invoke(
                                    RequestResult(ResultCode.CODE_UPLOAD_START)
                                )
                                val task =
                                    OSSClientBuilder.getInstance(context).ossClient.asyncResumableUpload(
                                        request,
                                        ResumableTaskCallback(uploadData, onUploadResult)
                                    )
                                // 阻塞等待上传完成
                                UploadHelper.uploadTaskMap[uploadData.msgUUID] = task
                                task.waitUntilFinished()
                            } catch (e: Exception) {
                                XLog.e(e.message)
                                onUploadResult.invoke(
                                    RequestResult(ResultCode.CODE_COMPRESS_FAILED)
                                )
                            }
                        }
                    } else {
                        // Reuse branch: the cached compressed file still exists, so the listener
                        // is told compression is done with that path, and the file is uploaded
                        // without running VideoController.
                        onUploadResult.invoke(
                            RequestResult(
                                ResultCode.CODE_COMPRESS_DONE,
                                compressPath
                            )
                        )
                        //                                                        路径为 data/data/packageName/files/oss_record
                        val recordDirectory: String =
                            "${context.filesDir.absolutePath}/oss_record/"
                        val recordDir = File(recordDirectory)

                        // 要保证目录存在，如果不存在则主动创建
                        if (!recordDir.exists()) {
                            recordDir.mkdirs()
                        }
                        val request = if (compressPath.isEmpty()) {
                            ResumableUploadRequest(
                                OSSClientBuilder.BUCKET,
                                uploadData.objectKey,
                                uploadData.localFileUri,
                                recordDirectory
                            )
                        } else {
                            ResumableUploadRequest(
                                OSSClientBuilder.BUCKET,
                                uploadData.objectKey,
                                compressPath,
                                recordDirectory
                            )
                        }
                        request.setDeleteUploadOnCancelling(true)
                        request.progressCallback =
                            UploadRecordProgressCallback(uploadData)

                        //通过异步发起续传。
                        MMKV.mmkvWithID("fileObject")
                            .putString(uploadData.msgUUID, uploadData.objectKey)
                        onUploadResult.invoke(
                            RequestResult(ResultCode.CODE_UPLOAD_START)
                        )
                        val task =
                            OSSClientBuilder.getInstance(context).ossClient.asyncResumableUpload(
                                request,
                                ResumableTaskCallback(uploadData, onUploadResult)
                            )
                        // 阻塞等待上传完成
                        UploadHelper.uploadTaskMap[uploadData.msgUUID] = task
                        task.waitUntilFinished()
                    }
                }
            }

            MediaDataType.MEDIA_TYPE_IMAGE_RESIZE -> {
                // Images share the same "fileResizePath" cache as videos, keyed by the source
                // URI's path.
                val compressPath = MMKV.mmkvWithID("fileResizePath").decodeString(uploadData.localFileUri.path ?: "")

                //判断当前压缩图片是否已存在且不为空，存在则直接上传，否则重新压缩
                if (compressPath.isNullOrEmpty() || File(compressPath).length() == 0L) {
                    // In this branch Glide loads asynchronously, and ImageCompressTarget takes
                    // over compression and upload. This function returns without waiting for that
                    // upload to finish.
                    Glide.with(context).asBitmap().load(uploadData.localFileUri).into(
                        ImageCompressTarget(
                            context, uploadData, onUploadResult
                        )
                    )
                } else {
                    // File.length() is 0 for a missing file as well as an empty one, so reaching
                    // here means the cached compressed image exists and has content.
                    onUploadResult.invoke(
                        RequestResult(
                            ResultCode.CODE_COMPRESS_DONE,
                            compressPath
                        )
                    )
                    //路径为 data/data/packageName/files/oss_record
                    val recordDirectory: String = "${context.filesDir.absolutePath}/oss_record/"
                    val recordDir = File(recordDirectory)

                    // 要保证目录存在，如果不存在则主动创建
                    if (!recordDir.exists()) {
                        recordDir.mkdirs()
                    }
                    val request = if (compressPath.isEmpty()) {
                        ResumableUploadRequest(
                            OSSClientBuilder.BUCKET, uploadData.objectKey, uploadData.localFileUri, recordDirectory
                        )
                    } else {
                        ResumableUploadRequest(
                            OSSClientBuilder.BUCKET, uploadData.objectKey, compressPath, recordDirectory
                        )
                    }
                    request.setDeleteUploadOnCancelling(true)
                    request.progressCallback = UploadRecordProgressCallback(uploadData)

                    //通过异步发起续传。
                    MMKV.mmkvWithID("fileObject")
                        .putString(uploadData.msgUUID, uploadData.objectKey)
                    onUploadResult.invoke(
                        RequestResult(ResultCode.CODE_UPLOAD_START)
                    )
                    val task = OSSClientBuilder.getInstance(context).ossClient.asyncResumableUpload(
                        request, ResumableTaskCallback(uploadData, onUploadResult)
                    )
                    // 阻塞等待上传完成
                    UploadHelper.uploadTaskMap[uploadData.msgUUID] = task
                    task.waitUntilFinished()
                }
            }

            else -> {
                // 其他类型直接上传原文件
                //路径为 data/data/packageName/files/oss_record
                val recordDirectory: String = "${context.filesDir.absolutePath}/oss_record/"
                val recordDir = File(recordDirectory)

                // 要保证目录存在，如果不存在则主动创建
                if (!recordDir.exists()) {
                    recordDir.mkdirs()
                }

                // Plain files and types without resizing are uploaded from the original URI with
                // no compression step.
                val request = ResumableUploadRequest(
                    OSSClientBuilder.BUCKET, uploadData.objectKey, uploadData.localFileUri, recordDirectory
                )
                request.setDeleteUploadOnCancelling(true)
                request.progressCallback = UploadRecordProgressCallback(uploadData)

                //通过异步发起续传。
                MMKV.mmkvWithID("fileObject")
                    .putString(uploadData.msgUUID, uploadData.objectKey)
                onUploadResult.invoke(
                    RequestResult(ResultCode.CODE_UPLOAD_START)
                )
                // The task is started and registered the same way as in the other branches, so
                // cancellation through UploadHelper.uploadTaskMap and progress reporting work
                // identically for every type.
                val task = OSSClientBuilder.getInstance(context).ossClient.asyncResumableUpload(
                    request, ResumableTaskCallback(uploadData, onUploadResult)
                )
                // 阻塞等待上传完成
                UploadHelper.uploadTaskMap[uploadData.msgUUID] = task
                // This blocks the thread until the upload ends. Success, failure and progress
                // reach the listener through ResumableTaskCallback and
                // UploadRecordProgressCallback.
                task.waitUntilFinished()
            }
        }
    }
}
