package com.netease.nimlib.ysf.c;

import com.netease.nimlib.push.packet.b.c;

/** Stand-in for the NetEase IM SDK's (obfuscated-name) custom-notification request to a session kind. */
public class a {
    private final int toType;
    private c body;

    public a(int toType) {
        this.toType = toType;
    }

    public void a(c body) {
        this.body = body;
    }
}
