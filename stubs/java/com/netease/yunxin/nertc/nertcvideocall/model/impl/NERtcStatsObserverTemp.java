package com.netease.yunxin.nertc.nertcvideocall.model.impl;

import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;

/** Stand-in for NetEase call kit's statistics-observer base: ignored unless overridden. */
public class NERtcStatsObserverTemp implements NERtcStatsObserver {
    @Override
    public void onNetworkQuality(NERtcNetworkQualityInfo[] stats) {
    }
}
