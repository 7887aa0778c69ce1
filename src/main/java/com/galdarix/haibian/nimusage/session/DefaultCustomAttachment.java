/*
 * Fallback for unrecognised types: it keeps the "data" object as JSON text and re-parses it when
 * packed, so toJson writes it back under type 0. Unparsable or absent text packs as null, which
 * gives an envelope without a "data" field.
 */
package com.galdarix.haibian.nimusage.session;

import com.alibaba.fastjson.JSONObject;

public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = null;
        try {
            object = JSONObject.parseObject(content);
        } catch (Exception ignore) {
        }
        return object;
    }

    public String getContent() {
        return content;
    }
}
