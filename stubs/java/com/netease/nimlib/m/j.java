package com.netease.nimlib.m;

/** Stand-in for the NetEase IM SDK's (obfuscated-name) base of its service implementations. */
public abstract class j {

    /** The call now being served. */
    protected k b() {
        return new k();
    }
}
