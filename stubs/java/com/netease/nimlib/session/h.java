package com.netease.nimlib.session;

import android.text.TextUtils;

import com.netease.nimlib.SDKCache;
import com.netease.nimlib.d.e.a_2;
import com.netease.nimlib.d.g.b;
import com.netease.nimlib.d.g.c;
import com.netease.nimlib.m.k;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

/**
 * Stand-in for the NetEase IM SDK's (obfuscated-name) message sender: the message is stored as
 * sending and goes out on the link; the answer sets its status through the given handler.
 */
public class h {

    public static void a(final IMMessageImpl message, boolean resend, final k call,
                         final com.netease.nimlib.ysf.c.b handler) {
        if (TextUtils.isEmpty(message.getFromAccount())) {
            message.setFromAccount(SDKCache.getAccount());
        }
        message.setDirect(MsgDirectionEnum.Out);
        if (!resend) {
            message.setTime(System.currentTimeMillis());
        }
        message.setStatus(MsgStatusEnum.sending);
        MsgDBHelper.saveMessage(message);
        com.netease.nimlib.d.h.a().a(new c(message, b.a) {
            @Override
            public void a(a_2 response) {
                handler.a(message, response.r());
                call.a(response.r()).b();
            }
        });
    }
}
