/*
 * Holds extension data read from a JSON attachment: fromJson keeps the raw object and has
 * AttachObjectParser set the fields marked with AttachTag, each from the JSON key named in its
 * tag. The getters and setters then read or replace those values.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model;

import com.netease.nimlib.ysf.attach.AttachObject;
import com.netease.nimlib.ysf.attach.AttachObjectParser;
import com.netease.nimlib.ysf.attach.constant.AttachTag;

import org.json.JSONObject;

public class ExtendInfo implements AttachObject {
    /**
     * Raw object passed to fromJson, kept next to the parsed fields; transient leaves it out of
     * Java serialization.
     */
    private transient JSONObject json;

    @AttachTag("nodeId")
    private String nodeId;

    @AttachTag("requestId")
    private String requestId;

    // 是否需要展示评价有用功能
    @AttachTag("showUseful")
    private boolean showUseful;

    @AttachTag("flowId")
    private String flowId;

    @AttachTag("preRequestId")
    private String preRequestId;

    /**
     * The raw object is stored before parsing, and the parser then sets each tagged field on this
     * instance.
     */
    public void fromJson(JSONObject json) {
        this.json = json;
        AttachObjectParser.parseObject(this, json);
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public boolean getShowUseful() {
        return showUseful;
    }

    public void setShowUseful(boolean showUseful) {
        this.showUseful = showUseful;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getPreRequestId() {
        return preRequestId;
    }

    public void setPreRequestId(String preRequestId) {
        this.preRequestId = preRequestId;
    }
}
