/*
 * Wraps the height in a CommonDataBean with code "0" and sends it to the page under
 * "getKeyboardHeight" with an empty timestamp.
 */
package com.galdarix.haibian.ui.culture

import com.galdarix.dcmsdk.data.model.CommonDataBean
import com.galdarix.dcmsdk.data.model.KeyBoardHeightBean

//给webview传递APP的键盘高度
internal fun AndroidInterface.sendKeyboardHeight(height: Int) {
    val heightBean = CommonDataBean<KeyBoardHeightBean>().apply {
        code = "0"
        this.data = KeyBoardHeightBean(height)
    }
    callJs(buildParams("getKeyboardHeight", "", heightBean))
}
