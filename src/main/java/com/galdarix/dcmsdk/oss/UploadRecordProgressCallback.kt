/*
 * Forwards OSS upload progress to the IProgressCallback registered under this upload's msgUUID in
 * UploadHelper.progressCallback.
 */
package com.galdarix.dcmsdk.oss

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest

/**
 * 上传进度回调，按 msgUUID 转发给对应的进度监听
 */
class UploadRecordProgressCallback(private val uploadData: OSSMediaData) : OSSProgressCallback<ResumableUploadRequest> {
    override fun onProgress(
            request: ResumableUploadRequest?,
            currentSize: Long,
            totalSize: Long
    ) {
        // The listener is looked up on each event, so one added mid-upload still gets updates;
        // with no entry, the event is dropped.
        val progressCallback: IProgressCallback?
                = UploadHelper.progressCallback[uploadData.msgUUID] as IProgressCallback?
        progressCallback?.onProgress(currentSize, totalSize)
    }
}
