package com.netease.yunxin.nertc.nertcvideocall.model.impl;

import com.netease.lava.nertc.sdk.NERtcCallback;

/** Stand-in for NetEase call kit's engine-callback base: every event ignored unless overridden. */
public class NERtcCallbackExTemp implements NERtcCallback {
    @Override
    public void onJoinChannel(int result, long channelId, long elapsed) {
    }

    @Override
    public void onLeaveChannel(int result) {
    }

    @Override
    public void onUserJoined(long userId) {
    }

    @Override
    public void onUserLeave(long userId, int reason) {
    }

    @Override
    public void onUserAudioStart(long userId) {
    }

    @Override
    public void onUserAudioStop(long userId) {
    }

    @Override
    public void onUserVideoStart(long userId, int maxProfile) {
    }

    @Override
    public void onUserVideoStop(long userId) {
    }

    @Override
    public void onDisconnect(int reason) {
    }

    public void onUserVideoMute(long userId, boolean mute) {
    }

    public void onUserAudioMute(long userId, boolean mute) {
    }

    public void onFirstVideoFrameDecoded(long userId, int width, int height) {
    }
}
