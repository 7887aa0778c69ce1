package com.qiyukf.unicorn.ysfkit.unicorn.bot;

import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

/**
 * Stand-in for the customer-service kit's bot template: read from the template JSON of the bot
 * attachment it came with (or is sent with), and stored or sent as that attachment.
 */
public abstract class BotTemplateBase extends YsfAttachmentBase {
    private YsfAttachmentBase attachment;

    public String getTmpId() {
        TmpId id = getClass().getAnnotation(TmpId.class);
        return id == null ? null : id.value();
    }

    public void setAttachment(YsfAttachmentBase attachment) {
        this.attachment = attachment;
    }

    public YsfAttachmentBase getAttachment() {
        return attachment;
    }

    @Override
    public String toJson(boolean send) {
        return attachment != null ? attachment.toJson(send) : super.toJson(send);
    }
}
