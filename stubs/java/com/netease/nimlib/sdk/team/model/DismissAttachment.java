package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** Stand-in for the NetEase IM SDK's team notification that the owner dismissed the team. */
public class DismissAttachment implements MsgAttachment {
    @Override
    public String toJson(boolean send) {
        return "{}";
    }
}
