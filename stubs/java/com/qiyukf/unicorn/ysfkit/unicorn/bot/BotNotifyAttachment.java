package com.qiyukf.unicorn.ysfkit.unicorn.bot;

import com.netease.nimlib.util.JSONHelper;
import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;

import org.json.JSONObject;

/**
 * Stand-in for the customer-service kit's bot message: type "01" carries plain text as the
 * template, "11" a template JSON string; sessionid is the service session it came in.
 */
@CmdId(602)
public class BotNotifyAttachment extends YsfAttachmentBase {

    @AttachTag("type")
    private String type;

    @AttachTag("template")
    private String template;

    @AttachTag("sessionid")
    private long sessionId;

    public String getType() {
        return type;
    }

    public String getTemplate() {
        return template;
    }

    public long getSessionId() {
        return sessionId;
    }

    /** Writes a value into the template JSON, so it is kept when the message is stored again. */
    public void addTemplateObject(String key, Object value) {
        JSONObject json = JSONHelper.parse(template);
        if (json != null) {
            JSONHelper.put(json, key, value);
            template = json.toString();
        }
    }
}
