/*
 * Wraps the code in a CookieBean inside a CommonDataBean whose code is the result string, then
 * calls JS under the caller's key and timestamp.
 */
package com.galdarix.haibian.ui.culture

import com.galdarix.dcmsdk.data.model.CommonDataBean
import com.galdarix.dcmsdk.data.model.CookieBean

//用户信息凭证
internal fun AndroidInterface.sendCodeBack(result: String, code: String?, key: String?, timeStamp: String?) {
    val codeBean = CommonDataBean<CookieBean>().apply {
        this.code = result
        this.data = CookieBean(code)
    }
    callJs(buildParams(key, timeStamp, codeBean))
}
