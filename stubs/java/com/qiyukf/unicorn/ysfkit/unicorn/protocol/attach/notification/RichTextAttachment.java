package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;

/** Stand-in for the customer-service kit's rich-text (HTML) message. */
@CmdId(607)
public class RichTextAttachment extends YsfAttachmentBase {

    @AttachTag("content")
    private String content;

    @Override
    public String getContent() {
        return content;
    }
}
