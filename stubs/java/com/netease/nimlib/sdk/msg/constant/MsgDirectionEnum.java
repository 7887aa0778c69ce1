package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM SDK's message direction (sent or received). */
public enum MsgDirectionEnum {
    Out(0), In(1);

    private final int value;

    MsgDirectionEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
