/*
 * Parses chain-group and record notices (types 105 and 107, picked by the parser) from a flat
 * object. The object has a top-level "url" and a "msg" object holding a title and a "content"
 * array of name/value pairs.
 */
package com.galdarix.haibian.nimusage.session;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChainGroupAttachment extends BaseAttachment<ChainGroupAttachment.ChainGroupContent> {

    public ChainGroupAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseMsgData(JSONObject data) {
        try {
            url = data.getString("url");
            JSONObject msgJson = data.getJSONObject("msg");

            contentMsg = new ChainGroupContent();
            contentMsg.title = msgJson.getString("title");
            contentMsg.content = new ArrayList<>();
            // Each array element must be a JSON object. If "content" is missing, the loop throws,
            // leaving title set and content an empty list. A non-object element stops the loop but
            // keeps the items already added.
            for (JSONObject contentJson : (Iterable<JSONObject>) (Iterable) msgJson.getJSONArray("content")) {
                ChainGroupContentItem item = new ChainGroupContentItem();
                item.name = contentJson.getString("name");
                item.value = contentJson.getString("value");
                contentMsg.content.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ChainGroupContent implements Serializable {
        public String title;
        public List<ChainGroupContentItem> content;
    }

    public static class ChainGroupContentItem implements Serializable {
        public String name;
        public String value;
    }
}
