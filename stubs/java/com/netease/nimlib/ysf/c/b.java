package com.netease.nimlib.ysf.c;

import com.netease.nimlib.invocation.NotificationCenter;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MsgDBHelper;

/**
 * Stand-in for the NetEase IM SDK's (obfuscated-name) answer handler of a sent customer-service
 * message: 200 makes it sent (and its session's last message), anything else failed.
 */
public class b {

    public void a(IMMessageImpl message, int code) {
        if (code == 200) {
            message.setServerId(MsgDBHelper.nextServerId());
            message.setStatus(MsgStatusEnum.success);
        } else {
            message.setStatus(MsgStatusEnum.fail);
        }
        MsgDBHelper.saveMessage(message);
        NotificationCenter.notify(NotificationCenter.MSG_STATUS, message);
        if (code == 200) {
            MsgDBHelper.updateRecent(message, false);
        }
    }
}
