package com.netease.lava.nertc.sdk.video;

/** Stand-in for NetEase RTC video encoding settings. */
public class NERtcEncodeConfig {
    public NERtcVideoFrameRate frameRate = NERtcVideoFrameRate.FRAME_RATE_FPS_15;
    public int width;
    public int height;

    public enum NERtcVideoFrameRate {
        FRAME_RATE_FPS_7, FRAME_RATE_FPS_10, FRAME_RATE_FPS_15, FRAME_RATE_FPS_24, FRAME_RATE_FPS_30
    }
}
