/*
 * Parses a work notice from the nested "msg" object into WorkNoticeContent, which holds the app
 * name, logo, text, operation, id, time and vcType. The caller chooses the attachment type through
 * the constructor, so one class can serve several type codes. A failing read prints the stack
 * trace and leaves the later fields unset.
 */
package com.galdarix.haibian.nimusage.session;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class WorkNoticeAttachment extends BaseAttachment<WorkNoticeAttachment.WorkNoticeContent> {

    public WorkNoticeAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseMsgData(JSONObject data) {
        try {
            data = data.getJSONObject("msg");

            this.contentMsg = new WorkNoticeContent();
            this.contentMsg.appName = data.getString("appName");
            this.contentMsg.logo = data.getString("logo");
            // The text arrives under "msgContent", the same name that the @JSONField annotation
            // gives content when fastjson serializes the class.
            this.contentMsg.content = data.getString("msgContent");
            this.contentMsg.operation = data.getString("operation");
            this.contentMsg.id = data.getString("id");
            this.contentMsg.time = data.getLongValue("time");
            this.contentMsg.vcType = data.getIntValue("vcType");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class WorkNoticeContent implements Serializable {

        public String appName;
        public String logo;
        @JSONField(name = "msgContent")
        public String content;
        public String operation;

        public String id;
        public Long time;
        public int vcType;

    }
}
