package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

/** Stand-in for the NetEase IM SDK's record of another logged-in client of the same account. */
public class OnlineClient implements Serializable {
    private final int clientType;
    private final String os;
    private final long loginTime;

    public OnlineClient(int clientType, String os, long loginTime) {
        this.clientType = clientType;
        this.os = os;
        this.loginTime = loginTime;
    }

    /** One of {@link ClientType}. */
    public int getClientType() {
        return clientType;
    }

    public String getOs() {
        return os;
    }

    public long getLoginTime() {
        return loginTime;
    }
}
