/*
 * Holds a link message (type 204): a top-level "url" plus a "msg" object giving title, content and
 * thumbnail text. All three are read with getString, so absent keys become null.
 */
package com.galdarix.haibian.nimusage.session;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class DcmUrlAttachment extends BaseAttachment<DcmUrlAttachment.DcmUrlContent> {

    public DcmUrlAttachment() {
        super(CustomAttachmentType.DcmUrl);
    }

    @Override
    protected void parseMsgData(JSONObject data) {
        try {
            url = data.getString("url");
            // Without "msg", the title read below throws. The catch leaves contentMsg an empty
            // DcmUrlContent with url already set.
            JSONObject msgJson = data.getJSONObject("msg");

            contentMsg = new DcmUrlContent();
            contentMsg.title = msgJson.getString("title");
            contentMsg.content = msgJson.getString("content");
            contentMsg.thumbnail = msgJson.getString("thumbnail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class DcmUrlContent implements Serializable {
        public String title;
        public String content;
        public String thumbnail;
    }
}
