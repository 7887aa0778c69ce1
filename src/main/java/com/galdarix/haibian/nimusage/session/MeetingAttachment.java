/*
 * Holds a meeting invitation (type 103) read from the "msg" object: name, number, start time and
 * status.
 */
package com.galdarix.haibian.nimusage.session;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class MeetingAttachment extends BaseAttachment<MeetingAttachment.MeetingContent> {

    public MeetingAttachment() {
        super(CustomAttachmentType.Meeting);
    }

    @Override
    protected void parseMsgData(JSONObject data) {
        try {
            JSONObject msgJson = data.getJSONObject("msg");

            contentMsg = new MeetingContent();
            contentMsg.meetingName = msgJson.getString("meetingName");
            contentMsg.meetingNo = msgJson.getString("meetingNo");
            // startTime is a Long, so an absent value stays null without error. An absent status
            // unboxes null into an int and throws, but because it is read last, the earlier fields
            // stay set.
            contentMsg.startTime = msgJson.getLong("startTime");
            contentMsg.status = msgJson.getInteger("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static class MeetingContent implements Serializable {
        public String meetingName;
        public String meetingNo;
        public Long startTime;
        public int status;
    }
}
