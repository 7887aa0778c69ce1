package com.netease.nimlib.sdk.ysf;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Stand-in for the NetEase IM SDK's customer-service message service. NIMClient serves it with the
 * SDK's implementation class (com.netease.nimlib.ysf.e.a).
 */
public interface YsfService {
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);

    void updateIMMessageStatus(IMMessage message, boolean msgDb);

    void updateMessage(IMMessage message, boolean msgDb);

    void registerAttachmentParser(int attachType, MsgAttachmentParser parser);

    InvocationFuture<Void> saveMessageToLocal(IMMessage msg, boolean needUpdateRecent);
}
