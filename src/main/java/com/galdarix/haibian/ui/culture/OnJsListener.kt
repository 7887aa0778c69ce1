/*
 * Declares JavaScript bridge callbacks for cookies, page header setup and live navigation; each
 * has an empty default body, so implementers override only what they need.
 */
package com.galdarix.haibian.ui.culture

import com.galdarix.dcmsdk.data.model.WebHeadLeftBean
import com.galdarix.dcmsdk.data.model.WebHeadRightBean

interface OnJsListener {
    fun getCookie(key: String?, timeStamp: String?, appId: String?) {}
    fun setWebview(title: String?, left: WebHeadLeftBean?, right: WebHeadRightBean?, timeStamp: String?) {}
    fun toLive(type: Int? = 0, route: String? = "/live", id: Int? = 0) {}
}
