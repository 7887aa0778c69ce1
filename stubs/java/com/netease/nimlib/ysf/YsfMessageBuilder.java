package com.netease.nimlib.ysf;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.ysf.attach.attachment.YsfAttachment;

/** Stand-in for the NetEase IM SDK's builder of what the customer-service side sends to this client. */
public class YsfMessageBuilder {

    /** A message from the account (the service's side of the session), with the given id and time. */
    public static IMMessage createCustomReceivedMessage(String accId, SessionTypeEnum type, String msgId,
                                                        YsfAttachment attachment, long time) {
        IMMessageImpl m = new IMMessageImpl();
        if (msgId != null) {
            m.setUuid(msgId);
        }
        m.setSessionId(accId);
        m.setSessionType(type);
        m.setFromAccount(accId);
        m.setMsgType(MsgTypeEnum.custom);
        m.setAttachment(attachment);
        m.setDirect(MsgDirectionEnum.In);
        m.setStatus(MsgStatusEnum.unread);
        m.setTime(time);
        return m;
    }

    public static CustomNotification createCustomReceivedNotification(String accId, YsfAttachment attachment, long time) {
        CustomNotification n = new CustomNotification();
        n.setSessionId(accId);
        n.setSessionType(SessionTypeEnum.Ysf);
        n.setFromAccount(accId);
        n.setContent(attachment.toJson(false));
        n.setTime(time);
        return n;
    }
}
