/*
 * Tells the page that its container is about to appear or disappear through the JS bridge, always
 * with code "0" and an empty timestamp.
 */
package com.galdarix.haibian.ui.culture

import com.galdarix.dcmsdk.data.model.CommonDataBean

//通知页面容器即将显示或消失
internal fun AndroidInterface.notifyVisibility(isVisible: Boolean) {
    val codeBean = CommonDataBean<Any>().apply {
        code = "0"
    }
    if (isVisible) {
        callJs(buildParams("containerWillAppear", "", codeBean))
    } else {
        callJs(buildParams("containerWillDisAppear", "", codeBean))
    }
}
