package com.galdarix.haibian.ui.forward

import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Placeholder for src/main/java/.../ui/forward/MessageForwardHelper.kt, staged only while that file
 * is listed in not-yet-compiled.txt: the calls the web and file screens make, building plain text
 * messages instead of the live/file attachments. Delete when the real file compiles.
 */
object MessageForwardHelper {
    fun createLiveMsg(
        title: String?, content: String?, status: Int?, cover: String?, liveId: Int,
        hotNumber: Int, liveUrl: String?, host: String?,
    ): IMMessage = MessageBuilder.createTextMessage("", SessionTypeEnum.P2P, "[直播]$title")

    fun createDcmFileMsg(url: String, title: String?, size: Long): IMMessage =
        MessageBuilder.createTextMessage("", SessionTypeEnum.P2P, "[文件]")

    fun onMessageRevoke(uuid: String) {}
}
