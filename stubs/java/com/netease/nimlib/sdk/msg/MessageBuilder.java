package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.SDKCache;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;

/** Stand-in for the NetEase IM SDK's message factory: new messages come from the logged-in account. */
public class MessageBuilder {
    private static IMMessageImpl create(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType) {
        IMMessageImpl m = new IMMessageImpl();
        m.setSessionId(sessionId);
        m.setSessionType(type);
        m.setMsgType(msgType);
        m.setFromAccount(SDKCache.getAccount());
        return m;
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        IMMessageImpl m = create(sessionId, type, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum type) {
        return create(sessionId, type, MsgTypeEnum.tip);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, MsgAttachment attachment) {
        return createCustomMessage(sessionId, type, null, attachment, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, String content, MsgAttachment attachment) {
        return createCustomMessage(sessionId, type, content, attachment, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, String content,
                                                MsgAttachment attachment, CustomMessageConfig config) {
        IMMessageImpl m = create(sessionId, type, MsgTypeEnum.custom);
        m.setContent(content);
        m.setAttachment(attachment);
        m.setConfig(config);
        return m;
    }

    /** An unsent placeholder used as a query anchor at the given time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        IMMessageImpl m = create(sessionId, type, MsgTypeEnum.undef);
        m.setTime(time);
        return m;
    }

    /** A new message with the content of the given one, addressed to another session. */
    public static IMMessage createForwardMessage(IMMessage message, String sessionId, SessionTypeEnum type) {
        if (!(message instanceof IMMessageImpl) || message.getMsgType() == MsgTypeEnum.notification
                || message.getMsgType() == MsgTypeEnum.avchat || message.getMsgType() == MsgTypeEnum.undef) {
            return null;
        }
        IMMessageImpl m = ((IMMessageImpl) message).copyForSend();
        m.setSessionId(sessionId);
        m.setSessionType(type);
        m.setFromAccount(SDKCache.getAccount());
        return m;
    }
}
