package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.request;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;

import org.json.JSONObject;

/** Stand-in for the customer-service kit's tracking event sent to the service: type, properties, session. */
@CmdId(610)
public class BuriedPointAttchament extends YsfAttachmentBase {

    @AttachTag("type")
    private String type;

    @AttachTag("prop")
    private JSONObject prop;

    @AttachTag("sessionid")
    private long sid;

    public void setType(String type) {
        this.type = type;
    }

    public void setProp(JSONObject prop) {
        this.prop = prop;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }
}
