package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

/** Stand-in for the NetEase IM SDK's team read receipt: how many members have read a message and how many not. */
public class TeamMessageReceipt implements Serializable {
    private final String msgId;
    private final int ackCount;
    private final int unAckCount;

    public TeamMessageReceipt(String msgId, int ackCount, int unAckCount) {
        this.msgId = msgId;
        this.ackCount = ackCount;
        this.unAckCount = unAckCount;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getAckCount() {
        return ackCount;
    }

    public int getUnAckCount() {
        return unAckCount;
    }
}
