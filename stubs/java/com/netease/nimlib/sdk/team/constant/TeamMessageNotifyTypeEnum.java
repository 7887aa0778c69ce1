package com.netease.nimlib.sdk.team.constant;

/** Stand-in for the NetEase IM SDK's team message notification setting. */
public enum TeamMessageNotifyTypeEnum {
    All(0), Manager(1), Mute(2);

    private final int value;

    TeamMessageNotifyTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
