package com.galdarix.haibian.ui.forward

import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.haibian.ui.BaseActivity
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Placeholder for src/main/java/.../ui/forward/MessageForwardHelper.kt, staged only while that file
 * is listed in not-yet-compiled.txt (it needs the chat attachments, ForwardDialog and the share
 * result config, not built yet). It carries just what the compiled address book, search, team, web
 * and file screens name: no forward dialog is shown, and live/file messages are plain text. Delete
 * this file when the real helper compiles.
 */
object MessageForwardHelper {

    private val isMsgRevokeMap = HashMap<String, Boolean>()

    fun onMessageRevoke(uuid: String) {
        isMsgRevokeMap[uuid] = true
    }

    fun showForwardDialog(activity: BaseActivity<*>, users: MutableList<MemberBean>) {
    }

    fun createLiveMsg(
        title: String?, content: String?, status: Int?, cover: String?, liveId: Int,
        hotNumber: Int, liveUrl: String?, host: String?,
    ): IMMessage = MessageBuilder.createTextMessage("", SessionTypeEnum.P2P, "[直播]$title")

    fun createDcmFileMsg(url: String, title: String?, size: Long): IMMessage =
        MessageBuilder.createTextMessage("", SessionTypeEnum.P2P, "[文件]")
}
