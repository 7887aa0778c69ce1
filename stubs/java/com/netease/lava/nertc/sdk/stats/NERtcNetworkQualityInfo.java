package com.netease.lava.nertc.sdk.stats;

/** Stand-in for NetEase RTC per-user network quality. */
public class NERtcNetworkQualityInfo {
    public long userId;
    public int upStatus;
    public int downStatus;
}
