/*
 * Root of all custom message attachments: it holds the type code set at construction and routes
 * non-null JSON input to parseData. Its toJson emits BaseAttachment subclasses flat but wraps
 * every other subclass in a {"type","data"} envelope via CustomAttachParser.packData.
 */
package com.galdarix.haibian.nimusage.session;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        if (this instanceof BaseAttachment) {
            return packData().toJSONString();
        }
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();

    public int getType() {
        return type;
    }
}
