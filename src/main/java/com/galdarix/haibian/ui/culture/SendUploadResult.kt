/*
 * Replies to the web page's uploadFile call with the uploaded file URLs, always as code "0"; a
 * null list goes out as null data.
 */
package com.galdarix.haibian.ui.culture

import com.galdarix.dcmsdk.data.model.CommonDataBean

/**
 * 上传中回调js结果
 */
internal suspend fun AndroidInterface.sendUploadResult(urlList: List<String?>?) {
    val response = CommonDataBean<Any>().apply {
        code = "0"
        data = urlList
    }
    // uploadTimeStamp ties this reply to the page's pending uploadFile call.
    val params = buildParams("uploadFile", uploadTimeStamp, response)
    callJs(params)
}
