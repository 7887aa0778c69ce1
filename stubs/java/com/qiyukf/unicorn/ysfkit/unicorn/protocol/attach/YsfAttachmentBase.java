package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach;

import com.netease.nimlib.util.JSONHelper;
import com.netease.nimlib.ysf.attach.AttachObjectParser;
import com.netease.nimlib.ysf.attach.attachment.YsfAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;

import org.json.JSONObject;

/**
 * Stand-in for the customer-service kit's base of its message and notification attachments. On the
 * wire one is a JSON object: "cmd" (the class's CmdId) plus the fields marked AttachTag.
 */
public class YsfAttachmentBase extends com.netease.nimlib.ysf.a.a.a {

    /** The attachment the JSON describes (a bot template where it carries one), or null. */
    public static YsfAttachmentBase parseAttachStr(String content) {
        YsfAttachment a = YsfNotificationParser.getInstance().parse(content);
        return a instanceof YsfAttachmentBase ? (YsfAttachmentBase) a : null;
    }

    public int getCmdId() {
        CmdId id = getClass().getAnnotation(CmdId.class);
        return id == null ? 0 : id.value();
    }

    public void fromJson(JSONObject json) {
        AttachObjectParser.parseObject(this, json);
        afterParse(json);
    }

    /** Called once the tagged fields are filled, with the JSON they came from. */
    protected void afterParse(JSONObject json) {
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = AttachObjectParser.toJson(this);
        JSONHelper.put(json, "cmd", getCmdId());
        return json.toString();
    }
}
