/*
 * Parses a shared-link message with type code 300. The link is read from the top-level "url" key
 * into the inherited url field, while title, content and thumbnail come from the nested "msg"
 * object.
 */
package com.galdarix.haibian.nimusage.session;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ShareUrlAttachment extends BaseAttachment<ShareUrlAttachment.ShareUrlContent> {

    public ShareUrlAttachment() {
        super(300);
    }

    @Override
    protected void parseMsgData(JSONObject data) {
        try {
            this.url = data.getString("url");

            // A missing "msg" object throws here after url is already set, so contentMsg is left
            // unassigned.
            data = data.getJSONObject("msg");

            this.contentMsg = new ShareUrlContent();
            this.contentMsg.title = data.getString("title");
            this.contentMsg.content = data.getString("content");
            this.contentMsg.thumbnail = data.getString("thumbnail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ShareUrlContent implements Serializable {

        public String title;
        public String content;
        public String thumbnail;
    }
}
