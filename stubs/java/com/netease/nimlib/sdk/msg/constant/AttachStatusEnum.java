package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM SDK's attachment transfer states. */
public enum AttachStatusEnum {
    def(0), transferring(1), transferred(2), fail(3), cancel(4);

    private final int value;

    AttachStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
