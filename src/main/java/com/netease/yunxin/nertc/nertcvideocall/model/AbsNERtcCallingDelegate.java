/*
 * Gives each callback declared here an empty body, so a subclass overrides only the call events it
 * cares about and silently ignores the rest.
 */
package com.netease.yunxin.nertc.nertcvideocall.model;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.util.Entry;
import com.netease.yunxin.nertc.nertcvideocall.bean.InvitedInfo;

public abstract class AbsNERtcCallingDelegate implements NERTCCallingDelegate {

    @Override
    public void onCallTypeChange(ChannelType type) {

    }

    @Override
    public void onInvited(InvitedInfo invitedInfo) {
    }

    @Override
    public void onCancelByUserId(String userId) {
    }

    @Override
    public void onRejectByUserId(String userId) {
    }

    @Override
    public void onCallEnd(String userId) {
    }

    @Override
    public void onUserEnter(String userId) {
    }

    @Override
    public void onUserDisconnect(String userId) {
    }

    @Override
    public void onUserLeave(String userId) {
    }

    @Override
    public void onUserBusy(String userId) {
    }

    @Override
    public void timeOut() {

    }

    @Override
    public void onAudioAvailable(String userId, boolean available) {
    }

    @Override
    public void onVideoMuted(String userId, boolean mute) {
    }

    @Override
    public void onAudioMuted(String userId, boolean mute) {
    }

    @Override
    public void onCameraAvailable(String userId, boolean isVideoAvailable) {

    }

    @Override
    public void onFirstVideoFrameDecoded(String userId, int width, int height) {

    }

    /**
     * Each entry pairs an account with a quality value; the default discards the whole array.
     */
    @Override
    public void onUserNetworkQuality(Entry<String, Integer>[] stats) {

    }

    /**
     * Errors are dropped here, including those with needFinish true, unless a subclass overrides
     * this.
     */
    @Override
    public void onError(int code, String msg, boolean needFinish) {

    }

    @Override
    public void onDisconnect(int code) {

    }

    /**
     * Join details such as channel name, id, user and elapsed time are ignored by default.
     */
    @Override
    public void onJoinChannel(String channelName, long channelId, String userId, long elapsed) {

    }
}
