package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM SDK's message states. */
public enum MsgStatusEnum {
    draft(-1), sending(0), success(1), fail(2), read(3), unread(4);

    private final int value;

    MsgStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
