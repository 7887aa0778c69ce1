package com.netease.nimlib.sdk.avsignalling.constant;

/** Stand-in for the NetEase IM SDK's call channel kinds. */
public enum ChannelType {
    AUDIO(1), VIDEO(2), CUSTOM(3);

    private final int value;

    ChannelType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
