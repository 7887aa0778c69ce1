/*
 * Receives the completion of one resumable OSS upload and reports it through the supplied callback
 * as a RequestResult. Both outcomes remove the upload's msgUUID entry from
 * UploadHelper.uploadTaskMap. Success and non-cancel failure also delete the record kept under
 * that msgUUID in the "fileObject" MMKV store.
 */
package com.galdarix.dcmsdk.oss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult
import com.tencent.mmkv.MMKV

/**
 * 断点续传上传完成回调：通知结果并清理缓存的上传记录与任务
 */
class ResumableTaskCallback(private val uploadData: OSSMediaData, private val onUploadResult: (requestResult: RequestResult) -> Unit) : OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {

    override fun onSuccess(request: ResumableUploadRequest?, result: ResumableUploadResult?) {
        // The reported URL is the FILE_DIR prefix joined directly to the object key, with no
        // separator added between them.
        val url = OSSClientBuilder.FILE_DIR + uploadData.objectKey
        onUploadResult.invoke(RequestResult(ResultCode.CODE_UPLOAD_SUCCESS, url))
        MMKV.mmkvWithID("fileObject")
                .remove(uploadData.msgUUID)
        UploadHelper.uploadTaskMap.remove(uploadData.msgUUID)
    }

    override fun onFailure(request: ResumableUploadRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
        // A cancelled client exception reports CODE_UPLOAD_CANCEL and leaves the MMKV record in
        // place; only the task map entry is cleared below.
        if (clientExcepion != null && clientExcepion.isCanceledException == true) {
            onUploadResult.invoke(RequestResult(ResultCode.CODE_UPLOAD_CANCEL))
        } else {
            // The result carries its own error text: client message wins over service message, then
            // the default text.
            val error = clientExcepion?.message
                    ?: serviceException?.message ?: "下载失败"
            onUploadResult.invoke(RequestResult(ResultCode.CODE_UPLOAD_FAILED, error))
            MMKV.mmkvWithID("fileObject")
                    .remove(uploadData.msgUUID)
        }
        UploadHelper.uploadTaskMap.remove(uploadData.msgUUID)
    }
}
