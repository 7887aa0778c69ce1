package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Stand-in for the NetEase IM SDK's message attachment: turned to JSON when stored or sent. */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
