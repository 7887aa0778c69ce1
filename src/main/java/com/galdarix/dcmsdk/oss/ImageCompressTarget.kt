/*
 * Takes a bitmap loaded by Glide, compresses it with BitmapUtils, and starts a resumable OSS
 * upload of either the original file or the compressed one. Every outcome goes through
 * onUploadResult. Compression results are passed on directly. Upload progress and completion come
 * through UploadRecordProgressCallback and ResumableTaskCallback. Before each upload, the message
 * UUID is mapped to its object key in MMKV, and the task is stored in UploadHelper.uploadTaskMap
 * under the same UUID.
 */
package com.galdarix.dcmsdk.oss

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galdarix.dcmsdk.util.BitmapUtils
import com.tencent.mmkv.MMKV
import java.io.File

/**
 * Glide图片下载目标回调
 */
internal class ImageCompressTarget(private val context: Context, private val uploadData: OSSMediaData, private val onUploadResult: (RequestResult) -> Unit) : CustomTarget<Bitmap>() {

    /**
     * This blocks the calling thread until the upload ends, because it waits on the task right
     * after starting it.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // 压缩图片
        val bitmapResult = BitmapUtils.compressBitmap(context, resource, uploadData.localFileName)
        if (bitmapResult.resultCode == ResultCode.CODE_COMPRESS_NO) {
            // 不需要压缩，直接上传原图
            val fileDir = context.filesDir.absolutePath + "/oss_record/"
            val fileFile = File(fileDir)
            if (!fileFile.exists()) {
                fileFile.mkdirs()
            }
            val resumableUploadRequest = (if (TextUtils.isEmpty("")) ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, uploadData.localFileUri, fileDir) else ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, "", fileDir)).apply {
                // When the upload is cancelled, its upload record is deleted rather than kept for
                // resuming.
                setDeleteUploadOnCancelling(true)
                setProgressCallback(UploadRecordProgressCallback(uploadData))
            }
            // 开始上传
            MMKV.mmkvWithID("fileObject").putString(uploadData.msgUUID, uploadData.objectKey)
            // Start is reported before the task is created, so callers see it ahead of any result
            // from ResumableTaskCallback.
            onUploadResult(RequestResult(ResultCode.CODE_UPLOAD_START))
            val task = OSSClientBuilder.getInstance(context).ossClient.asyncResumableUpload(resumableUploadRequest, ResumableTaskCallback(uploadData, onUploadResult))
            // 保存上传任务
            UploadHelper.uploadTaskMap[uploadData.msgUUID] = task
            task.waitUntilFinished()
        } else if (bitmapResult.resultCode == ResultCode.CODE_COMPRESS_DONE) {
            // Maps the original file's path to the compressed file's path. A null URI path is
            // stored under an empty key.
            MMKV.mmkvWithID("fileResizePath").putString(uploadData.localFileUri.path ?: "", bitmapResult.value)
            // 保存图片成功，返回回调
            onUploadResult(RequestResult(ResultCode.CODE_COMPRESS_DONE, bitmapResult.value))
            // 压缩后的图片路径
            val uploadFileId = bitmapResult.value
            val fileDir = context.filesDir.absolutePath + "/oss_record/"
            val fileFile = File(fileDir)
            if (!fileFile.exists()) {
                fileFile.mkdirs()
            }
            // Uploads the compressed file by its path, or falls back to the original URI when that
            // path is null or empty.
            val resumableUploadRequest = (if (uploadFileId.isNullOrEmpty()) ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, uploadData.localFileUri, fileDir) else ResumableUploadRequest(OSSClientBuilder.BUCKET, uploadData.objectKey, uploadFileId, fileDir)).apply {
                setDeleteUploadOnCancelling(true)
                setProgressCallback(UploadRecordProgressCallback(uploadData))
            }
            // 开始上传
            MMKV.mmkvWithID("fileObject").putString(uploadData.msgUUID, uploadData.objectKey)
            onUploadResult(RequestResult(ResultCode.CODE_UPLOAD_START))
            val task = OSSClientBuilder.getInstance(context).ossClient.asyncResumableUpload(resumableUploadRequest, ResumableTaskCallback(uploadData, onUploadResult))
            // 保存上传任务
            UploadHelper.uploadTaskMap[uploadData.msgUUID] = task
            task.waitUntilFinished()
        } else {
            // 保存图片失败，返回回调
            onUploadResult(bitmapResult)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Nothing
    }
}
