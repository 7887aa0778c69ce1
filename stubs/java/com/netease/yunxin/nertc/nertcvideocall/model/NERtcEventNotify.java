package com.netease.yunxin.nertc.nertcvideocall.model;

/** Stand-in for NetEase call kit's hook through which RTC engine events reach the call logic. */
public interface NERtcEventNotify {
    void notifySdkInitFailed();

    void notifyJoinChannel(int result, long channelId, long elapsed);

    void notifyLeaveChannel(int result);

    void notifyUserJoined(long userId);

    void notifyUserLeave(long userId, int reason);

    void notifyDisconnected(int reason);
}
