/*
 * Reads a schedule notification from the nested "msg" object into a ScheduleContent that holds the
 * action, status, times, creator, operator and invited users, with each person stored as a
 * ScheduleMember. The integer constants name the values expected in actionType and scheduleStatus.
 * Parsing stops at the first failing read and only prints the stack trace, so every field after
 * the failing key keeps its default.
 */
package com.galdarix.haibian.nimusage.session;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses a schedule message whose fields sit under the "msg" object of the payload; attachment type
 * CustomAttachmentType.Schedule.
 */
public class ScheduleAttachment extends BaseAttachment<ScheduleAttachment.ScheduleContent> {

    public final static int SCHEDULE_ACTION_TYPE_EXPIRE = 0; // 已过期
    public final static int SCHEDULE_ACTION_TYPE_CREATE = 1; // 新建
    public final static int SCHEDULE_ACTION_TYPE_UPDATE = 2; // 修改
    public final static int SCHEDULE_ACTION_TYPE_CANCEL = 3; // 取消

    public final static int SCHEDULE_STATUS_TOBE_CONFIRM = 0; // 待确认
    public final static int SCHEDULE_STATUS_CONFIRM = 1; // 已确认
    public final static int SCHEDULE_STATUS_REFUSE = 2; // 拒绝
    public final static int SCHEDULE_STATUS_CANCEL = 3; // 取消

    public ScheduleAttachment() {
        super(CustomAttachmentType.Schedule);
    }

    @Override
    protected void parseMsgData(JSONObject data) {
        try {
            // If the payload has no "msg" object, data becomes null and the first field read below
            // throws, which leaves contentMsg as an empty ScheduleContent.
            data = data.getJSONObject("msg");

            this.contentMsg = new ScheduleContent();

            this.contentMsg.actionType = data.getIntValue("actionType");

            JSONObject creator = data.getJSONObject("creator");
            // A missing creator or operator object throws here and aborts the rest of the parse.
            this.contentMsg.creator = new ScheduleMember(creator.getIntValue("id"), creator.getString("name"), creator.getString("accid"));

            JSONObject operator = data.getJSONObject("operator");
            this.contentMsg.operator = new ScheduleMember(operator.getIntValue("id"), operator.getString("name"), operator.getString("accid"));

            this.contentMsg.scheduleStatus = data.getIntValue("scheduleStatus");
            this.contentMsg.scheduleName = data.getString("scheduleName");
            this.contentMsg.shoulderTitle = data.getString("shoulderTitle");
            this.contentMsg.timeType = data.getIntValue("timeType");
            // Missing times read as 0 and are boxed into the Long fields, so they hold 0 rather
            // than null once this step runs.
            this.contentMsg.startTime = data.getLongValue("startTime");
            this.contentMsg.endTime = data.getLongValue("endTime");
            this.contentMsg.scheduleId = data.getLongValue("scheduleId");

            this.contentMsg.hasActionChecked = data.getBooleanValue("hasActionChecked");
            // userCount is taken as sent and is not checked against the size of userList.
            this.contentMsg.userCount = data.getIntValue("userCount");

            // The list is created before the array is read, so a missing userList leaves it empty
            // instead of null.
            this.contentMsg.userList = new ArrayList<>();
            JSONArray userList = data.getJSONArray("userList");
            // JSONArray holds plain Objects, and the raw cast lets the loop treat each entry as a
            // JSONObject; an entry that is not an object throws ClassCastException, which the
            // catch below handles.
            for(JSONObject item : (Iterable<JSONObject>) (Iterable) userList) {
                this.contentMsg.userList.add(new ScheduleAttachment.ScheduleMember(item.getIntValue("id"), item.getString("name"), item.getString("accid")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ScheduleContent implements Serializable {

        public int actionType;
        public ScheduleMember creator;
        public ScheduleMember operator;
        public int scheduleStatus;
        public String scheduleName;
        public String shoulderTitle;
        public int timeType;
        public Long startTime;
        public Long endTime;
        public Long scheduleId;
        public boolean hasActionChecked;
        public int userCount;
        public List<ScheduleMember> userList;
    }

    /**
     * One person in a schedule, built from the same id, name and accid keys for the creator, the
     * operator and each userList entry.
     */
    public static class ScheduleMember implements Serializable {

        public int id;
        public String name;
        public String accid;

        public ScheduleMember(int id, String name, String accid) {
            this.id = id;
            this.name = name;
            this.accid = accid;
        }
    }
}
