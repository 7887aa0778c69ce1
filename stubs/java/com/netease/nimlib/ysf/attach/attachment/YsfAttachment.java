package com.netease.nimlib.ysf.attach.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** Stand-in for the NetEase IM SDK's customer-service attachment: a command carried as JSON. */
public interface YsfAttachment extends MsgAttachment {
}
