package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;

/** Stand-in for the customer-service kit's request to the bot for more of a template (by target and params). */
@CmdId(605)
public class RequestNotificationAttachment extends YsfAttachmentBase {

    @AttachTag("target")
    private String target;

    @AttachTag("params")
    private String params;

    @AttachTag("template_id")
    private String templateId;

    public void setTarget(String target) {
        this.target = target;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
