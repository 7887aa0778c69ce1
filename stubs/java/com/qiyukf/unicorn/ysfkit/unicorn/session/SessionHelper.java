package com.qiyukf.unicorn.ysfkit.unicorn.session;

import com.netease.nimlib.invocation.Result;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.ysf.YsfService;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;

/** Stand-in for the customer-service kit's sending of a command to the service as a custom notification. */
public class SessionHelper {

    /** Succeeds once the notification went out through the SDK; fails for a missing account. */
    public static InvocationFuture<Void> sendCustomNotification(YsfAttachmentBase attachment, String account,
                                                                boolean sendToOnlineUserOnly) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(SessionTypeEnum.Ysf);
        notification.setContent(attachment.toJson(true));
        notification.setSendToOnlineUserOnly(sendToOnlineUserOnly);
        try {
            NIMClient.getService(YsfService.class).sendCustomNotification(notification);
        } catch (IllegalArgumentException e) {
            return Result.failed(ResponseCode.RES_EPARAM);
        }
        return Result.success(null);
    }
}
