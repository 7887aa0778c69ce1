/*
 * Sends one media item to OSS as a resumable upload, first deciding whether it needs compressing.
 * Images that need resizing reuse a cached resized file or hand off to Glide and
 * ImageCompressTarget. Videos of 200 MiB or more, or within 1280 by 1280 at 30 fps, are uploaded
 * as they are; other videos are compressed by VideoController first. Every other type is uploaded
 * unchanged. Two MMKV stores keep state across calls: "fileResizePath" maps a source path to its
 * compressed file, and "fileObject" maps a message id to its object key. Where this function
 * starts the upload itself, the caller hears about it only through the request callback:
 * compress-done if there was compression, then upload-start, then whatever ResumableTaskCallback
 * reports.
 */
package com.galdarix.dcmsdk.oss

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Build
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.bumptech.glide.Glide
import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.oss.ResultCode.CODE_COMPRESS_DONE
import com.galdarix.dcmsdk.oss.ResultCode.CODE_COMPRESS_FAILED
import com.galdarix.dcmsdk.oss.ResultCode.CODE_UPLOAD_START
import com.galdarix.videocompressor.VideoController
import com.tencent.mmkv.MMKV
import java.io.File

/**
 * 上传数据
 *
 *
 * @param {OSSMediaData} data 数据体
 * @param {String} objectKey 远端key
 * @param {Context} context context
 */
internal suspend fun uploadMediaData(
    data: OSSMediaData,
    objectKey: String,
    context: Context,
    request: (requestResult: RequestResult) -> Unit,
    size:Long?
) {
    // Set on data before branching, since ImageCompressTarget and the upload callbacks receive
    // only data, so the key has to travel inside it.
    data.objectKey = objectKey
    when (data.type) {
        MediaDataType.MEDIA_TYPE_IMAGE_RESIZE -> {
            // Looks up a resized file recorded under the source URI's path; a missing entry
            // becomes an empty string, which the check below treats as no cached file.
            val filePath =
                MMKV.mmkvWithID("fileResizePath").decodeString(data.localFileUri.path ?: "")
                    ?: ""
            // Reuse a previously resized image only when the stored file is non-empty. Otherwise
            // Glide loads the source again and ImageCompressTarget takes over, and this call then
            // starts no upload itself.
            if (filePath.isNullOrEmpty() || File(filePath).length() == 0L) {
                Glide.with(context).asBitmap().load(data.localFileUri).into(
                    ImageCompressTarget(
                        context,
                        data,
                        request
                    )
                )
            } else {
                // The cached file counts as already compressed, so the caller gets
                // CODE_COMPRESS_DONE with its path before the upload starts, the same order as the
                // video path after a fresh compression.
                request(RequestResult(CODE_COMPRESS_DONE, filePath))
                //压缩成功，上传文件
                val savePath = context.filesDir.absolutePath + "/oss_record/"
                // Directory for the resumable upload's record files (the last
                // ResumableUploadRequest argument), created here so the SDK can write the records
                // that let an interrupted upload resume.
                val fileDir = File(savePath)
                if (!fileDir.exists()) {
                    fileDir.mkdirs()
                }
                val resumableUpload = if (filePath.isEmpty()) {
                    ResumableUploadRequest(
                        OSSClientBuilder.BUCKET,
                        data.objectKey,
                        data.localFileUri,
                        savePath
                    )
                } else {
                    ResumableUploadRequest(
                        OSSClientBuilder.BUCKET,
                        data.objectKey,
                        filePath,
                        savePath
                    )
                }
                // Asks the SDK to discard the partly uploaded data when this task is cancelled,
                // instead of keeping it for a later resume.
                resumableUpload.setDeleteUploadOnCancelling(true)
                resumableUpload.progressCallback = UploadRecordProgressCallback(data)
                // Persists which object key this message uploads to, under msgUUID, so the mapping
                // outlives this call.
                MMKV.mmkvWithID("fileObject").putString(data.msgUUID, data.objectKey)
                // Sent before the task is created, so the caller sees the start before any
                // progress or result from the callbacks.
                request(RequestResult(CODE_UPLOAD_START))
                val task = OSSClientBuilder.getInstance(context).ossClient
                    .asyncResumableUpload(
                        resumableUpload,
                        ResumableTaskCallback(data, request)
                    )
                // Keyed by msgUUID so code holding the message id can reach the running task; a
                // second upload with the same id replaces the entry.
                UploadHelper.uploadTaskMap[data.msgUUID] = task
                // This blocks the calling coroutine's thread until the OSS task ends. Results
                // reach the caller through ResumableTaskCallback and the request callback, not
                // through a return value.
                task.waitUntilFinished()

            }
        }
        // There are three outcomes. If size is at least 1024*1024*200 = 209,715,200 bytes, the
        // original is uploaded as it is. Otherwise a cached compressed file is reused if it still
        // exists. Otherwise the metadata decides between uploading the original and compressing
        // first. A null size skips the size check and goes on to the later cases.
        MediaDataType.MEDIA_TYPE_VIDEO_RESIZE -> {
            //压缩文件
            if (size!=null&&size >= (1024 * 1024 * 200)){
                //超出大小直接上传
                val savePath = context.filesDir.absolutePath + "/oss_record/"
                val fileDir = File(savePath)
                if (!fileDir.exists()) {
                    fileDir.mkdirs()
                }
                val resumableUpload = if ("".isEmpty()) {
                    ResumableUploadRequest(
                        OSSClientBuilder.BUCKET,
                        data.objectKey,
                        data.localFileUri,
                        savePath
                    )
                } else {
                    ResumableUploadRequest(
                        OSSClientBuilder.BUCKET,
                        data.objectKey,
                        "",
                        savePath
                    )
                }
                resumableUpload.setDeleteUploadOnCancelling(true)
                resumableUpload.progressCallback = UploadRecordProgressCallback(data)
                MMKV.mmkvWithID("fileObject").putString(data.msgUUID, data.objectKey)
                // Large videos skip compression, so no compress-done event comes before this start
                // event.
                request(RequestResult(CODE_UPLOAD_START))
                val task = OSSClientBuilder.getInstance(context).ossClient
                    .asyncResumableUpload(
                        resumableUpload,
                        ResumableTaskCallback(data, request)
                    )
                UploadHelper.uploadTaskMap[data.msgUUID] = task
                task.waitUntilFinished()
            }else {

                val filePath =
                    MMKV.mmkvWithID("fileResizePath").decodeString(data.localFileUri.path ?: "")
                // A cached compressed video is reused whenever its file exists; otherwise the
                // metadata is read to decide whether compression is needed.
                if (filePath.isNullOrEmpty() || !File(filePath).exists()) {
                    //开始压缩
                    //获取分辨率
                    val retriever = MediaMetadataRetriever()
                    retriever.setDataSource(context, data.localFileUri)
                    // A missing width key gives null through ?.toInt(), while a non-numeric value
                    // throws and falls back to 1280; both then pass the limit check below.
                    var width = try {
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                            ?.toInt()
                    } catch (e: Exception) {
                        XLog.e(e.message)
                        1280
                    }
                    var height = try {
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                            ?.toInt()
                    } catch (e: Exception) {
                        XLog.e(e.message)
                        1280
                    }
                    // Before API 23 (M) the frame rate isn't read and 30 is assumed; a decimal
                    // string such as "29.97" makes toInt() throw, and the catch also yields 30.
                    var frameRate = try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE)
                                ?.toInt()
                        } else {
                            30
                        }
                    } catch (e: Exception) {
                        XLog.e(e.message)
                        30
                    }
                    // Released once all three values are read, freeing the retriever before the
                    // long compression step.
                    retriever.release()

                    // Nulls count as 0, so missing metadata passes. For example, 1280x720 at 30
                    // fps passes and uploads the original, while 1920x1080 fails on width and 60
                    // fps fails on frame rate, so both go on to compression.
                    if ((width ?: 0) <= 1280 && (height ?: 0) <= 1280 && (frameRate ?: 0) <= 30) {
                        val savePath = context.filesDir.absolutePath + "/oss_record/"
                        val fileDir = File(savePath)
                        if (!fileDir.exists()) {
                            fileDir.mkdirs()
                        }
                        val resumableUpload = if ("".isEmpty()) {
                            ResumableUploadRequest(
                                OSSClientBuilder.BUCKET,
                                data.objectKey,
                                data.localFileUri,
                                savePath
                            )
                        } else {
                            ResumableUploadRequest(
                                OSSClientBuilder.BUCKET,
                                data.objectKey,
                                "",
                                savePath
                            )
                        }
                        resumableUpload.setDeleteUploadOnCancelling(true)
                        resumableUpload.progressCallback = UploadRecordProgressCallback(data)
                        MMKV.mmkvWithID("fileObject").putString(data.msgUUID, data.objectKey)
                        request(RequestResult(CODE_UPLOAD_START))
                        val task = OSSClientBuilder.getInstance(context).ossClient
                            .asyncResumableUpload(
                                resumableUpload,
                                ResumableTaskCallback(data, request)
                            )
                        UploadHelper.uploadTaskMap[data.msgUUID] = task
                        task.waitUntilFinished()
                        // Returns so the compression below doesn't run after the original has been
                        // uploaded.
                        return
                    }
                    // The compressed output is written under filesDir with the message id and the
                    // local file name, so files with the same name don't share a path.
                    val targetFileName = File(context.filesDir, "${data.msgUUID}_${data.localFileName}").absolutePath

                    // One try covers both compression and upload setup, so an exception from
                    // either step is reported as CODE_COMPRESS_FAILED.
                    try {
                        VideoController.getInstance().convertVideo(
                            context,
                            data.localFileUri,
                            targetFileName,
                            3,
                            VideoCompressProgressListener
                        )
                        // Saved only after convertVideo returns, so a failed compression leaves no
                        // entry, and a later call for the same source compresses again instead of
                        // reusing its output.
                        MMKV.mmkvWithID("fileResizePath")
                            .putString(data.localFileUri.path ?: "", targetFileName)
                        //压缩成功，上传文件
                        request(RequestResult(CODE_COMPRESS_DONE, targetFileName))
                        val savePath = context.filesDir.absolutePath + "/oss_record/"
                        val fileDir = File(savePath)
                        if (!fileDir.exists()) {
                            fileDir.mkdirs()
                        }
                        val resumableUpload = if (targetFileName.isEmpty()) {
                            ResumableUploadRequest(
                                OSSClientBuilder.BUCKET,
                                data.objectKey,
                                data.localFileUri,
                                savePath
                            )
                        } else {
                            ResumableUploadRequest(
                                OSSClientBuilder.BUCKET,
                                data.objectKey,
                                targetFileName,
                                savePath
                            )
                        }
                        resumableUpload.setDeleteUploadOnCancelling(true)
                        resumableUpload.progressCallback = UploadRecordProgressCallback(data)
                        MMKV.mmkvWithID("fileObject").putString(data.msgUUID, data.objectKey)
                        request(RequestResult(CODE_UPLOAD_START))
                        val task = OSSClientBuilder.getInstance(context).ossClient
                            .asyncResumableUpload(
                                resumableUpload,
                                ResumableTaskCallback(data, request)
                            )
                        UploadHelper.uploadTaskMap[data.msgUUID] = task
                        task.waitUntilFinished()
                    } catch (e: Exception) {
                        XLog.e(e.message)
                        request(RequestResult(CODE_COMPRESS_FAILED))
                    }
                } else {
                    //压缩成功，上传文件
                    request(RequestResult(CODE_COMPRESS_DONE, filePath))
                    // CODE_COMPRESS_DONE was already sent with the cached path; from here the
                    // upload matches the fresh-compression case, but uploads filePath.
                    val savePath = context.filesDir.absolutePath + "/oss_record/"
                    val fileDir = File(savePath)
                    if (!fileDir.exists()) {
                        fileDir.mkdirs()
                    }
                    val resumableUpload = if (filePath.isEmpty()) {
                        ResumableUploadRequest(
                            OSSClientBuilder.BUCKET,
                            data.objectKey,
                            data.localFileUri,
                            savePath
                        )
                    } else {
                        ResumableUploadRequest(
                            OSSClientBuilder.BUCKET,
                            data.objectKey,
                            filePath,
                            savePath
                        )
                    }
                    resumableUpload.setDeleteUploadOnCancelling(true)
                    resumableUpload.progressCallback = UploadRecordProgressCallback(data)
                    MMKV.mmkvWithID("fileObject").putString(data.msgUUID, data.objectKey)
                    request(RequestResult(CODE_UPLOAD_START))
                    val task = OSSClientBuilder.getInstance(context).ossClient
                        .asyncResumableUpload(
                            resumableUpload,
                            ResumableTaskCallback(data, request)
                        )
                    UploadHelper.uploadTaskMap[data.msgUUID] = task
                    task.waitUntilFinished()
                }
            }



        }
        //音频等其他文件不做压缩处理
        else -> {
            // No compress events are sent here: the caller gets only the start event and the
            // callbacks' results, and the source URI is uploaded directly.
            val savePath = context.filesDir.absolutePath + "/oss_record/"
            val fileDir = File(savePath)
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }
            val resumableUpload = if ("".isEmpty()) {
                ResumableUploadRequest(
                    OSSClientBuilder.BUCKET,
                    data.objectKey,
                    data.localFileUri,
                    savePath
                )
            } else {
                ResumableUploadRequest(
                    OSSClientBuilder.BUCKET,
                    data.objectKey,
                    "",
                    savePath
                )
            }
            resumableUpload.setDeleteUploadOnCancelling(true)
            resumableUpload.progressCallback = UploadRecordProgressCallback(data)
            MMKV.mmkvWithID("fileObject").putString(data.msgUUID, data.objectKey)
            request(RequestResult(CODE_UPLOAD_START))
            val task = OSSClientBuilder.getInstance(context).ossClient
                .asyncResumableUpload(
                    resumableUpload,
                    ResumableTaskCallback(data, request)
                )
            UploadHelper.uploadTaskMap[data.msgUUID] = task
            task.waitUntilFinished()
        }
    }
}
