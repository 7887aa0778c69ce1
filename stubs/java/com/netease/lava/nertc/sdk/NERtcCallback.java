package com.netease.lava.nertc.sdk;

/** Stand-in for NetEase RTC engine events. */
public interface NERtcCallback {
    void onJoinChannel(int result, long channelId, long elapsed);

    void onLeaveChannel(int result);

    void onUserJoined(long userId);

    void onUserLeave(long userId, int reason);

    void onUserAudioStart(long userId);

    void onUserAudioStop(long userId);

    void onUserVideoStart(long userId, int maxProfile);

    void onUserVideoStop(long userId);

    void onDisconnect(int reason);
}
