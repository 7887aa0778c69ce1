package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import org.json.JSONObject;

import java.util.Map;

/** Stand-in for the NetEase IM SDK's (obfuscated-name) message record helpers. */
public class k {

    /** The push payload as a JSON string, or null when there is none. */
    public static String a(Map<String, Object> payload) {
        return payload == null || payload.isEmpty() ? null : new JSONObject(payload).toString();
    }

    /** The record written for a message kept locally: one not being sent counts as done. */
    public static IMMessageImpl a(IMMessageImpl message) {
        if (message.getStatus() == MsgStatusEnum.sending) {
            message.setStatus(MsgStatusEnum.success);
        }
        return message;
    }
}
