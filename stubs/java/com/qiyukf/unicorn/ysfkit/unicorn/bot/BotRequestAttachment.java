package com.qiyukf.unicorn.ysfkit.unicorn.bot;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;

import org.json.JSONObject;

/**
 * Stand-in for the customer-service kit's message to the bot: the action's target and params, and
 * the template JSON the chat shows for it.
 */
@CmdId(603)
public class BotRequestAttachment extends YsfAttachmentBase {

    @AttachTag("target")
    private String target;

    @AttachTag("params")
    private String params;

    @AttachTag("template")
    private JSONObject template;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public JSONObject getTemplate() {
        return template;
    }

    public void setTemplate(JSONObject template) {
        this.template = template;
    }
}
