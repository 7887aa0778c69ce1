/*
 * Applies content-audit results to messages. When a notification reports forbidden words, the
 * words and audit result are stored in that message's local extension. If that message is the
 * session's latest, its recent-contact entry is rewritten as a failed custom message carrying the
 * same data. getSendMsgTrashTips later reads the stored result to produce a failure tip.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.util;

import android.text.TextUtils;

import com.netease.nimlib.invocation.NotificationCenter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.ysf.YsfService;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.session.RecentContactImpl;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification.RichTextAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification.TrashMsgAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification.TrashWordsAttachment;

import java.util.HashMap;
import java.util.Map;

public class TrashHelper {

    public static void onHitTrashWords(TrashWordsAttachment attachment) {
        if (attachment == null || !attachment.valid()) {
            return;
        }

        // The attachment names its target message by uuid, and an unknown uuid ends processing
        // silently.
        IMMessage message = MsgDBHelper.queryMessageByUuid(attachment.getMsgUuid());
        if (message == null) {
            return;
        }

        // Existing local extension entries are kept and only the two audit keys are overwritten,
        // so getSendMsgTrashTips can read auditResult later.
        Map<String, Object> extension = message.getLocalExtension();
        if (extension == null) {
            extension = new HashMap<>();
        }
        extension.put("trashWords", attachment.getTrashWords());
        extension.put("auditResult", attachment.getAuditResult());
        message.setLocalExtension(extension);
        NIMClient.getService(YsfService.class).updateMessage(message, true);

        // 更新最近会话中的最后一条消息
        RecentContactImpl recent = MsgDBHelper.queryRecentContact(message.getSessionId(), message.getSessionType());
        // The recent entry is only rewritten when this message is the one shown as the session's
        // latest, because otherwise the summary belongs to another message.
        if (recent == null || !TextUtils.equals(recent.getRecentMessageId(), message.getUuid())) {
            return;
        }
        TrashMsgAttachment trashAttachment = new TrashMsgAttachment();
        // The summary content is placeholder text for images, the rich-text JSON marked with type
        // 1, or the plain message content otherwise.
        if (message.getMsgType() == MsgTypeEnum.image) {
            trashAttachment.setContent("[图片]");
        } else if (message.getAttachment() instanceof RichTextAttachment) {
            trashAttachment.setContent(((RichTextAttachment) message.getAttachment()).toJson(false));
            trashAttachment.setType(1);
        } else {
            trashAttachment.setContent(message.getContent());
        }
        trashAttachment.setTrashWords(attachment.getTrashWords());
        trashAttachment.setAuditResult(attachment.getAuditResult());
        // The recent entry becomes a custom, failed message whose attachment holds the trash data,
        // and it is saved before being broadcast to observers.
        recent.setTypeOfMsg(MsgTypeEnum.custom.getValue());
        recent.setAttachStr(trashAttachment.toJson(false));
        recent.setMsgStatus(MsgStatusEnum.fail);
        MsgDBHelper.saveRecent(recent);
        NotificationCenter.notifyRecentContact(recent);
    }

    public static String getSendMsgTrashTips(IMMessage message) {
        if (message.getDirect() != MsgDirectionEnum.Out) {
            return null;
        }

        if (message.getMsgType() != MsgTypeEnum.text
                && message.getMsgType() != MsgTypeEnum.image
                && !(message.getAttachment() instanceof RichTextAttachment)) {
            return null;
        }

        Map<String, Object> extension = message.getLocalExtension();
        // Returns the tip only when auditResult is exactly 1, and the cast assumes the stored
        // value is an Integer.
        if (extension != null && extension.get("auditResult") != null && (int) extension.get("auditResult") == 1) {
            return "消息包含违禁信息，发送失败";
        }

        return null;
    }

}
