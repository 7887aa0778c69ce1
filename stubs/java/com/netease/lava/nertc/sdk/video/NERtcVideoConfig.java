package com.netease.lava.nertc.sdk.video;

/** Stand-in for NetEase RTC local video settings. */
public class NERtcVideoConfig extends NERtcEncodeConfig {
}
