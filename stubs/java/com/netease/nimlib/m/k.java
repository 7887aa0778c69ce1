package com.netease.nimlib.m;

/** Stand-in for the NetEase IM SDK's (obfuscated-name) pending service call: its result code, then done. */
public class k {
    private int code;
    private boolean done;

    public k a(int code) {
        this.code = code;
        return this;
    }

    public void b() {
        done = true;
    }
}
