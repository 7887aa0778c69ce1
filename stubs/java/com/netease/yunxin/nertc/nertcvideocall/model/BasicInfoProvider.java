package com.netease.yunxin.nertc.nertcvideocall.model;

/** Stand-in for NetEase call kit's mapping between RTC user ids and IM accounts. */
public interface BasicInfoProvider {
    String getAccIdByRtcUid(long rtcUid);

    long getCurrentUserRtcUid();
}
