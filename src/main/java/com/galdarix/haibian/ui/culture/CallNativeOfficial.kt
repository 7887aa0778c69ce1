/*
 * Parses a JSON request from the page and acts on its key: "checkSetting" opens the session
 * settings screen for the given accid, and "pushBack" finishes the hosting activity. Any parse or
 * navigation exception is only logged.
 */
package com.galdarix.haibian.ui.culture

import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.data.model.CheckSettingBean
import com.galdarix.dcmsdk.util.JsonUtils
import com.galdarix.haibian.ui.mine.SessionSettingActivity

//检查设置 (the member callNativeOfficial, which the page calls, runs this on the main thread)
internal fun AndroidInterface.handleNativeOfficial(inputParams: String) {
    try {
        val checkSettingBean =
            JsonUtils.json2Class(inputParams, CheckSettingBean::class.java)
        when (checkSettingBean.key) {
            "checkSetting" -> {
                // Without an accid nothing opens, and an unknown key matches no branch and does
                // nothing.
                checkSettingBean.accid?.let {
                    val context = fragment.requireContext()
                    SessionSettingActivity.startActivity(context, it)
                }
            }
            // h5 页面返回
            "pushBack" -> fragment.requireActivity().finish()
        }
    } catch (e: Exception) {
        XLog.e(e.message)
    }
}
