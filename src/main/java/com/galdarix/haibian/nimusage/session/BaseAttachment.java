/*
 * Base for attachments carried as one flat JSON object: parseData reads type and description, then
 * passes the same object to the subclass's parseMsgData, and packData writes it back the same flat
 * way.
 */
package com.galdarix.haibian.nimusage.session;

import com.alibaba.fastjson.JSONObject;

public abstract class BaseAttachment<T> extends CustomAttachment {
    public String url;
    public String description = "";
    public T contentMsg;

    public BaseAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        try {
            // A missing key gives type 0 and description null, overwriting the constructor's type
            // and the "" default.
            type = data.getIntValue("type");
            description = data.getString("description");

            parseMsgData(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void parseMsgData(JSONObject data);

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("type", type);
        data.put("url", url);
        // The picture and file subclasses read their payload from "contentMsg", so they are packed
        // under that key; every other subclass uses "msg".
        if (this instanceof DCMPicAttachment || this instanceof DCMFileAttachment) {
            data.put("contentMsg", contentMsg);
        } else {
            data.put("msg", contentMsg);
        }
        data.put("description", description);
        return data;
    }
}
