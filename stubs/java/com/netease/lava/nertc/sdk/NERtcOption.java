package com.netease.lava.nertc.sdk;

/** Stand-in for NetEase RTC engine options. */
public class NERtcOption {
    public int logLevel;
}
