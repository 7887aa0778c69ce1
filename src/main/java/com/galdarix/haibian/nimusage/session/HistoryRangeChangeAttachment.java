/*
 * Holds a history-range change notice (type 115) whose "msg" is read as JSON text and mapped
 * through JsonUtils into a RangeAttachment.
 */
package com.galdarix.haibian.nimusage.session;

import com.alibaba.fastjson.JSONObject;
import com.galdarix.dcmsdk.util.JsonUtils;

import java.io.Serializable;

public class HistoryRangeChangeAttachment extends BaseAttachment<HistoryRangeChangeAttachment.RangeAttachment> {

    public HistoryRangeChangeAttachment() {
        super(CustomAttachmentType.DcmHistoryRange);
    }

    @Override
    protected void parseMsgData(JSONObject data) {
        // This method has no catch of its own; a failure propagates to BaseAttachment.parseData,
        // which prints it.
        String json = data.getString("msg");
        contentMsg = JsonUtils.INSTANCE.json2Class(json, RangeAttachment.class);
    }


    public static class RangeAttachment implements Serializable {
        public String content;
        public int recordMode;
        public String operator;
        public String operatorId;

    }
}
