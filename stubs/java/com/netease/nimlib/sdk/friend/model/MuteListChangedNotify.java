package com.netease.nimlib.sdk.friend.model;

import java.io.Serializable;

/** Stand-in for the NetEase IM SDK's notice that an account's message notifications were switched. */
public class MuteListChangedNotify implements Serializable {
    private final String account;
    private final boolean mute;

    public MuteListChangedNotify(String account, boolean mute) {
        this.account = account;
        this.mute = mute;
    }

    public String getAccount() {
        return account;
    }

    public boolean isMute() {
        return mute;
    }
}
