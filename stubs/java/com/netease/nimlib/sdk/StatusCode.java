package com.netease.nimlib.sdk;

/** Stand-in for the NetEase IM SDK's connection status. */
public enum StatusCode {
    INVALID, UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, SYNCING, LOGINED,
    KICKOUT, KICK_BY_OTHER_CLIENT, FORBIDDEN, VER_ERROR, PWD_ERROR, DATA_UPGRADE;

    /** States after which the SDK won't log in again by itself. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT || this == FORBIDDEN
                || this == PWD_ERROR || this == VER_ERROR;
    }
}
