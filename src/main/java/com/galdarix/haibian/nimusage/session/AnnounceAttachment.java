/*
 * Models an announcement message (type 102) whose text is the top-level "msg" string. A read
 * failure is printed and leaves contentMsg null.
 */
package com.galdarix.haibian.nimusage.session;

import com.alibaba.fastjson.JSONObject;

public class AnnounceAttachment extends BaseAttachment<String> {
    public AnnounceAttachment() {
        super(CustomAttachmentType.Announcement);
    }


    @Override
    protected void parseMsgData(JSONObject data) {
        try {
            contentMsg = data.getString("msg");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
