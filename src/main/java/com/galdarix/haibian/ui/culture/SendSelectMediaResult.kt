/*
 * Replies to the web page's selectMedia call with the chosen media, through the bridge's
 * buildParams and callJs. As a suspend function, it can only be called from a coroutine.
 */
package com.galdarix.haibian.ui.culture

import com.galdarix.dcmsdk.data.model.CommonDataBean
import com.galdarix.dcmsdk.data.model.SelectMediaBeanRtn

/**
 * 选择媒体过程中回调js结果
 */
internal suspend fun AndroidInterface.sendSelectMediaResult(finalImages: List<SelectMediaBeanRtn>?) {
    // The result is reported as code "0" even when finalImages is null, so the page receives a
    // success with empty data.
    val response = CommonDataBean<Any>().apply {
        code = "0"
        data = finalImages
    }
    // mediaTimeStamp ties this reply to the pending selectMedia call on the page.
    val params = buildParams("selectMedia", mediaTimeStamp, response)
    callJs(params)

}
