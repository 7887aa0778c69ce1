/*
 * Builds share, live and file custom messages for forwarding, shows the forward dialog and sends
 * the held message to each chosen member, optionally followed by a typed note. State lives in this
 * object: forwardMessage is the message previewed and copied for every recipient, isFromShare
 * decides whether send results are also reported as share results, and isMsgRevokeMap records
 * uuids revoked while the dialog is open. The caller sets forwardMessage, then calls
 * showForwardDialog; on confirm, forwardMessage starts one async send per member. Each send's
 * callback then sends the note that was saved locally or marks it failed. Progress is posted on
 * LiveEventBus keys such as msg_forward_send, to_bottom, msg_forward_success and share_result.
 */
package com.galdarix.haibian.ui.forward

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.dcmsdk.util.appGlobalScope
import com.galdarix.haibian.R
import com.galdarix.haibian.nimusage.DemoCache
import com.galdarix.haibian.nimusage.session.BaseAttachment
import com.galdarix.haibian.nimusage.session.DCMFileAttachment
import com.galdarix.haibian.nimusage.session.DCMPicAttachment
import com.galdarix.haibian.nimusage.session.LiveAttachment
import com.galdarix.haibian.nimusage.session.ShareUrlAttachment
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.widget.ForwardDialog
import com.galdarix.haibian.wxapi.ShareResultConfig
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper
import com.netease.nim.uikit.business.session.helper.MessageHelper
import com.netease.nim.uikit.common.util.IMClientUtil
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

const val EXTRA_IS_FORWARD = "isForward"

object MessageForwardHelper {

    /**
     * sendForwardMessage reads this for each recipient, so it must stay set until every send in a
     * batch has built its copy.
     */
    var forwardMessage: IMMessage? = null

    /**
     * When true, each forwarded send's success or failure also sets ShareResultConfig.code to "0"
     * or "1" and posts share_result. Nothing in this object resets it.
     */
    var isFromShare = false

    /**
     * Holds uuids marked through onMessageRevoke. It is checked when the user confirms and cleared
     * after every confirm, whether or not anything was sent.
     */
    var isMsgRevokeMap: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * Wraps a URL share in a ShareUrlAttachment as a P2P custom message from the current account,
     * with null url, title, content and thumbnail stored as empty strings. The message is
     * registered with MessageHelper and returned, but forwardMessage is not set here.
     */
    fun createShareMsg(url: String?, title: String?, content: String?, thumbnail: String?): IMMessage {
        val attachment = ShareUrlAttachment()
        attachment.url = url ?: ""
        attachment.description = "[分享]$title"
        attachment.contentMsg = ShareUrlAttachment.ShareUrlContent().apply {
            this.title = title ?: ""
            this.content = content ?: ""
            this.thumbnail = thumbnail ?: ""
        }
        val iMMessage =
            MessageBuilder.createCustomMessage(DemoCache.getAccount(), SessionTypeEnum.P2P, attachment.description, attachment, CustomMessageConfig())
        MessageHelper.getInstance().setForwardMsg(iMMessage)
        return iMMessage
    }

    /**
     *  直播
     */
    fun createLiveMsg(
        title: String?,
        content: String?,
        status: Int?,
        cover: String?,
        liveId: Int,
        hotNumber: Int,
        liveUrl: String?,
        host: String?,
    ): IMMessage {
        // A null status defaults to 1. The description and messageListShow both carry the prefixed
        // title.
        val attachment = LiveAttachment()
        attachment.description = "[直播]$title"
        attachment.contentMsg = LiveAttachment.LiveAttachContent().apply {
            this.title = title ?: ""
            this.content = content ?: ""
            this.status = status ?: 1
            this.cover = cover ?: ""
            this.liveId = liveId
            this.hotNumber = hotNumber
            this.liveUrl = liveUrl ?: ""
            this.messageListShow = "[直播]$title"
            this.host = host ?: ""
        }
        val iMMessage = MessageBuilder.createCustomMessage(
            DemoCache.getAccount(), SessionTypeEnum.P2P, attachment.description, attachment,
            CustomMessageConfig()
        )
        // Runs before setForwardMsg so the registered message already carries its push fields.
        // With no custom provider, the description becomes the push text.
        setLiveMessagePushContent(iMMessage, attachment.description)
        MessageHelper.getInstance().setForwardMsg(iMMessage)
        return iMMessage
    }

    fun createDcmFileMsg(url: String, title: String?, size: Long): IMMessage {
        // A null title is stored as a null fileName. The description is copied from
        // messageListShow once the content object exists, so both show the same label.
        val attachment = DCMFileAttachment()
        attachment.contentMsg = DCMFileAttachment.FileAttachment().apply {
            this.fileSize = size
            this.fileName = title
            this.sourceUrl = url
            this.messageListShow = "[文件]"
        }
        attachment.description = attachment.contentMsg.messageListShow
        val iMMessage = MessageBuilder.createCustomMessage(
            DemoCache.getAccount(), SessionTypeEnum.P2P, attachment.description, attachment,
            CustomMessageConfig()
        )
        MessageHelper.getInstance().setForwardMsg(iMMessage)
        return iMMessage
    }

    fun onMessageRevoke(uuid: String) {
        // Entries are only ever set to true, and they last until the next dialog confirmation
        // clears the whole map.
        isMsgRevokeMap[uuid] = true
    }

    fun canForwardToRecent(recent: RecentContact): Boolean {
        // Returns true only when the provider reports user type 0 for the contact. A missing
        // provider maps to -1 and so returns false.
        val userInfoProvider = NimUIKit.getUserInfoProvider()
        return (userInfoProvider?.getUserType(recent.contactId) ?: -1) == 0
    }

    private fun getForwardContent(forward: IMMessage?): String {
        // A null message fails the msgType check and yields "" through getMsgContent. Non-custom
        // messages and attachments that are not BaseAttachment also use getMsgContent.
        if (forward?.msgType != MsgTypeEnum.custom || forward.attachment == null || forward.attachment !is BaseAttachment<*>) {
            return getMsgContent(forward)
        }
        var content = ""
        val attachment = forward.attachment as BaseAttachment<*>
        // Type 300 previews the raw content. 201 and 202 add a newline and the formatted picture
        // size, and 203 appends the file name directly with no separator. The casts require the
        // attachment class to match its type number, or they throw ClassCastException.
        when (attachment.type) {
            300 -> {
                content = forward.content
            }
            201,
            202,
            -> {
                val picAttachment = (attachment as DCMPicAttachment).contentMsg as DCMPicAttachment.PicAttachment
                content = forward.content + "\n" + FileUtil.formatFileSize(picAttachment.fileSize)
            }
            203 -> {
                val fileAttachment = (attachment as DCMFileAttachment).contentMsg as DCMFileAttachment.FileAttachment
                content = forward.content + fileAttachment.fileName
            }
            else -> {
                content = getMsgContent(forward)
            }
        }
        return content
    }

    private fun getMsgContent(forward: IMMessage?): String {
        return if (forward == null) "" else TeamMemberAitHelper.matchAit(forward.content)
    }

    fun showForwardDialog(activity: BaseActivity<*>, users: MutableList<MemberBean>) {
        // An empty selection opens no dialog, so no msg_forward_send event is posted.
        if (users.isEmpty()) {
            return
        }
        // The preview text is computed once, from whatever forwardMessage holds when the dialog
        // opens.
        val dialog = ForwardDialog(getForwardContent(forwardMessage), users)
        dialog.listener = (object : ForwardDialog.IOnForwardClick {
            override fun onForward(msg: String) {
                if (forwardMessage != null) {
                    // A message revoked after the dialog opened is not sent; the failure toast is
                    // shown instead.
                    if (isMsgRevokeMap[forwardMessage!!.uuid] == true) {
                        activity.toastMessage(R.string.text_forward_failed)
                    } else {
                        forwardMessage(users, msg)
                        // This toast appears right after the sends are launched and before any
                        // result arrives, so it does not confirm delivery.
                        ToastUtils.showShort("已发送")
                    }
                } else {
                    activity.toastMessage("该类型不支持转发")
                }
                // Runs on every confirm path, including failures, so msg_forward_send listeners
                // hear about each confirmation.
                isMsgRevokeMap.clear()
                LiveEventBus.get<Boolean>("msg_forward_send").post(true)
            }
        })
        dialog.show(activity.supportFragmentManager, activity.localClassName)
    }

    private fun forwardMessage(users: MutableList<MemberBean>, msg: String) {
        // The sends run on the app-wide scope so they outlive the dialog and activity. awaitAll
        // waits for every member's async and rethrows the first failure, which cancels the
        // remaining children within coroutineScope.
        appGlobalScope.launch {
            coroutineScope {
                users.map {
                    async {
                        sendForwardMessage(it, msg)
                    }
                }.awaitAll()
            }
        }
    }

    private fun sendForwardMessage(user: MemberBean, msg: String) {
        // Builds a fresh copy of forwardMessage addressed to the member's accid and session type.
        // A null result means the SDK cannot forward this type, and that is only logged.
        val iMMessage = MessageBuilder.createForwardMessage(forwardMessage, user.accid, SessionTypeEnum.typeOfValue(user.sessionType))
        if (iMMessage == null) {
            LogUtils.e("该类型不支持转发")
            return
        }
        // When the session id equals the sender, the copy goes to the user's own account. Unread
        // counting is turned off for it, creating a config if the copy has none.
        if (TextUtils.equals(iMMessage.sessionId, iMMessage.fromAccount)) {
            var config: CustomMessageConfig? = iMMessage.config
            if (config == null)
                config = CustomMessageConfig()
            config.enableUnreadCount = false
            iMMessage.config = config
        }
        iMMessage.setMsgAck()
        // Mention text is rewritten, and the mention push option and remote extension are cleared,
        // so the copy does not carry the original mentions. The emptied map is assigned back to
        // the message.
        if (TeamMemberAitHelper.matchAitContent(iMMessage.content)) {
            iMMessage.content = TeamMemberAitHelper.matchAit(iMMessage.content)
            iMMessage.memberPushOption = null
            val remoteExtension = iMMessage.remoteExtension
            remoteExtension?.clear()
            iMMessage.remoteExtension = remoteExtension
        }
        // Team copies get enablePushNick turned off.
        if (user.sessionType == SessionTypeEnum.Team.value) {
            setMessageConfig(iMMessage)
        }
        appendPushConfig(iMMessage)
        // An empty note sends only the copy. Otherwise the note is created and saved locally now,
        // and it is sent only after the copy succeeds.
        val leaveMessage = if (msg.isNullOrEmpty()) null else createLeaveMessage(user, msg)
        IMClientUtil.getService(MsgService::class.java).sendMessage(iMMessage, false).setCallback(initCallback(iMMessage, leaveMessage))
        //发送给当前会话 刷新聊天界面
        if (TextUtils.equals(user.accid, forwardMessage?.sessionId)) {
            LiveEventBus.get<String>("to_bottom").post("")
            LiveEventBus.get<IMMessage>("msg_forward_success").post(iMMessage)
        }
    }

    private fun createLeaveMessage(user: MemberBean, msg: String): IMMessage {
        // The note is saved locally with unread counting off and an isLeaveMsg marker, and
        // registered with MessageHelper by uuid. It therefore shows before the forwarded copy is
        // confirmed.
        val message = MessageBuilder.createTextMessage(user.accid, SessionTypeEnum.typeOfValue(user.sessionType), msg)
        message.config = CustomMessageConfig().apply {
            enableUnreadCount = false
        }
        message.localExtension = LinkedHashMap<String, Any>().apply { put("isLeaveMsg", true) }
        IMClientUtil.getService(MsgService::class.java).saveMessageToLocal(message, true)
        MessageHelper.getInstance().addLeaveMessage(message.uuid)
        return message
    }

    private fun appendPushConfig(message: IMMessage) {
        // With no provider, the message keeps whatever push fields it already has. Provider values
        // replace them only when non-empty.
        val pushContentProvider = NimUIKitImpl.getCustomPushContentProvider() ?: return
        val content = pushContentProvider.getPushContent(message)
        if (!content.isNullOrEmpty()) {
            message.pushContent = content
        }
        val payload = pushContentProvider.getPushPayload(message)
        if (!payload.isNullOrEmpty()) {
            message.pushPayload = payload
        }
    }

    private fun setMessageConfig(message: IMMessage?) {
        if (message == null) return
        var config: CustomMessageConfig? = message.config
        if (config == null)
            config = CustomMessageConfig()
        config.enablePushNick = false
        message.config = config
    }

    /**
     * With a provider, its non-empty content and non-null payload are applied. Otherwise the given
     * text becomes the push content.
     */
    private fun setLiveMessagePushContent(message: IMMessage?, pushContent: String?) {
        val pushContentProvider = NimUIKitImpl.getCustomPushContentProvider()
        if (pushContentProvider != null) {
            val content = pushContentProvider.getPushContent(message)
            val pushContent = message?.fromNick
            if (!TextUtils.isEmpty(content))
                message?.pushContent = content
            val payload = pushContentProvider.getPushPayload(message)
            if (payload != null)
                message?.pushPayload = payload
        } else {
            message?.pushContent = pushContent
        }
    }

    /**
     * On success, a receipt is sent for self-addressed copies, then the pending note is sent, then
     * share success is reported. Failure and exception both go to onMessageFailed.
     */
    private fun initCallback(forward: IMMessage, messageLeave: IMMessage?): RequestCallback<Void> {
        return object : RequestCallback<Void> {
            override fun onSuccess(param: Void?) {
                if (TextUtils.equals(forward.sessionId, forward.fromAccount)) {
                    IMClientUtil.getService(MsgService::class.java).sendMessageReceipt(forward.sessionId, forward)
                }
                if (null != messageLeave) {
                    sendMessageAndRemoveLocal(messageLeave)
                }
                LogUtils.e("发送成功")
                if (isFromShare) {
                    ShareResultConfig.code = "0" // 分享成功
                    LiveEventBus.get<Boolean>("share_result").post(true)
                }
            }

            override fun onFailed(code: Int) {
                LogUtils.e("发送失败  code: $code")
                onMessageFailed(messageLeave)
            }

            override fun onException(exception: Throwable?) {
                LogUtils.e("发送失败   ${exception?.message}")
                onMessageFailed(messageLeave)
            }
        }
    }

    /**
     * Reports a share failure when isFromShare is set. The pending note is then marked failed,
     * unregistered and saved with that status, so it stays in local history as a failed message.
     */
    private fun onMessageFailed(messageLeave: IMMessage?) {
        if (isFromShare) {
            ShareResultConfig.code = "1" // 分享失败
            LiveEventBus.get<Boolean>("share_result").post(true)
        }
        if (messageLeave != null) {
            messageLeave.status = MsgStatusEnum.fail
            MessageHelper.getInstance().removeLeaveMessage(messageLeave.uuid)
            IMClientUtil.getService(MsgService::class.java).updateIMMessageStatus(messageLeave)
        }
    }

    private fun sendMessageAndRemoveLocal(message: IMMessage) {
        // Deletes the locally saved note, clears its isLeaveMsg marker and sends it as a normal
        // message, applying the same team, ack and push setup as the forwarded copy.
        IMClientUtil.getService(MsgService::class.java).deleteChattingHistory(message, true)
        MessageHelper.getInstance().removeLeaveMessage(message.uuid)
        message.localExtension = mutableMapOf()
        if (message.sessionType == SessionTypeEnum.Team) {
            setMessageConfig(message)
        }
        message.setMsgAck()
        appendPushConfig(message)
        // Notes to other accounts get a fresh config with unread counting on. This replaces the
        // earlier config, including any set by setMessageConfig.
        if (!TextUtils.equals(message.sessionId, message.fromAccount)) {
            message.config = CustomMessageConfig().apply {
                enableUnreadCount = true
            }
        }
        IMClientUtil.getService(MsgService::class.java).sendMessage(message, false).setCallback(object : RequestCallback<Void> {
            override fun onSuccess(p0: Void?) {
                if (TextUtils.equals(message.sessionId, message.fromAccount)) {
                    IMClientUtil.getService(MsgService::class.java).sendMessageReceipt(message.sessionId, message)
                }
            }

            override fun onFailed(p0: Int) {
            }

            override fun onException(p0: Throwable) {
            }
        })
        // Posts the note's uuid rather than the empty string posted for the copy, so listeners can
        // tell which message to reach.
        if (TextUtils.equals(message.sessionId, forwardMessage?.sessionId)) {
            LiveEventBus.get<String>("to_bottom").post(message.uuid)
            LiveEventBus.get<IMMessage>("msg_forward_success").post(message)
        }
    }


}
