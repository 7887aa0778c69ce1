/*
 * Holds a live-stream message (type 113) built from the "msg" object's title, content, liveId,
 * status, cover, hotNumber, liveUrl and host.
 */
package com.galdarix.haibian.nimusage.session;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class LiveAttachment extends BaseAttachment<LiveAttachment.LiveAttachContent> {

    public LiveAttachment() {
        super(CustomAttachmentType.Live);
    }

    @Override
    protected void parseMsgData(JSONObject data) {
        try {
            JSONObject msgJson = data.getJSONObject("msg");

            contentMsg = new LiveAttachContent();
            contentMsg.title = msgJson.getString("title");
            contentMsg.content = msgJson.getString("content");
            // getInteger returns an Integer that is unboxed into int fields, so a missing liveId,
            // status or hotNumber throws. The catch then leaves every later field unset; for
            // example, with no status, cover, hotNumber, liveUrl and host stay null or 0.
            contentMsg.liveId = msgJson.getInteger("liveId");
            contentMsg.status = msgJson.getInteger("status");
            contentMsg.cover = msgJson.getString("cover");
            contentMsg.hotNumber = msgJson.getInteger("hotNumber");
            contentMsg.liveUrl = msgJson.getString("liveUrl");
            contentMsg.host = msgJson.getString("host");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static class LiveAttachContent implements Serializable {
        public String title;
        public String content;
        public int liveId;
        public int status;
        public String cover;
        public int hotNumber;
        public String liveUrl;
        public String host;
        public String messageListShow;
    }
}
