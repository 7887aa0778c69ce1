/*
 * Parses schedule and schedule-notification messages (types 1 and 106) from a flat object. The
 * object has a top-level "url" and a "msg" object with a title, an isNewData flag and a "content"
 * array of item objects. Each item is copied field by field into a DailyContentItem.
 */
package com.galdarix.haibian.nimusage.session;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DailyAttachment extends BaseAttachment<DailyAttachment.DailyContent> {

    public DailyAttachment(int type) {
        super(type);
    }


    @Override
    protected void parseMsgData(JSONObject data) {
        try {
            url = data.getString("url");
            // If "msg" is absent, getJSONObject returns null and the title read below throws.
            // contentMsg is already created at that point, but its title and content stay null.
            JSONObject msgJson = data.getJSONObject("msg");

            contentMsg = new DailyContent();
            contentMsg.title = msgJson.getString("title");
            contentMsg.content = new ArrayList<>();
            // isNewData is read before the loop, so it survives a missing or bad "content" array;
            // when absent it becomes 0.
            contentMsg.isNewData = msgJson.getIntValue("isNewData");

            for (JSONObject contentJson : (Iterable<JSONObject>) (Iterable) msgJson.getJSONArray("content")) {
                DailyContentItem item = new DailyContentItem();
                item.secondTitle = contentJson.getString("secondTitle");
                item.content = contentJson.getString("content");
                // getIntValue gives 0 for absent int keys and getString gives null for absent
                // strings, so partial items are still added.
                item.isHost = contentJson.getIntValue("isHost");
                item.isDeleted = contentJson.getIntValue("isDeleted");
                item.lastProcess = contentJson.getIntValue("lastProcess");
                item.targetId = contentJson.getIntValue("targetId");
                item.process = contentJson.getIntValue("process");
                item.chain = contentJson.getString("chain");
                item.deletedDescribe = contentJson.getString("deletedDescribe");

                item.target = contentJson.getString("target");
                contentMsg.content.add(item);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class DailyContent implements Serializable {
        public String title;
        public List<DailyContentItem> content;
        public int isNewData;
    }

    public static class DailyContentItem implements Serializable {
        public String secondTitle;
        public String content;
        public int isHost;
        public int isDeleted;
        public int lastProcess;
        public int process;
        public int targetId;
        public String chain;
        public String deletedDescribe;
        public String target;
    }
}
