package com.galdarix.haibian.ui.forward

import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.haibian.ui.BaseActivity

/**
 * Placeholder for src/main/java/.../ui/forward/MessageForwardHelper.kt, staged only while that file
 * is listed in not-yet-compiled.txt (it needs the chat attachments, ForwardDialog and the share
 * result config, not built yet). It carries just what the compiled address book, search and team
 * screens name; no forward dialog is shown. Delete this file when the real helper compiles.
 */
object MessageForwardHelper {

    private val isMsgRevokeMap = HashMap<String, Boolean>()

    fun onMessageRevoke(uuid: String) {
        isMsgRevokeMap[uuid] = true
    }

    fun showForwardDialog(activity: BaseActivity<*>, users: MutableList<MemberBean>) {
    }
}
