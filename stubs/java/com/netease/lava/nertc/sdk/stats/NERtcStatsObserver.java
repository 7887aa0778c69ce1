package com.netease.lava.nertc.sdk.stats;

/** Stand-in for NetEase RTC statistics events. */
public interface NERtcStatsObserver {
    void onNetworkQuality(NERtcNetworkQualityInfo[] stats);
}
