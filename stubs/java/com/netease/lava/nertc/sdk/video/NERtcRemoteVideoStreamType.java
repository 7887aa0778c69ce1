package com.netease.lava.nertc.sdk.video;

/** Stand-in for NetEase RTC remote stream quality. */
public enum NERtcRemoteVideoStreamType {
    kNERtcRemoteVideoStreamTypeHigh, kNERtcRemoteVideoStreamTypeLow
}
