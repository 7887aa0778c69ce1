package com.netease.yunxin.nertc.nertcvideocall.model.impl;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.util.Entry;
import com.netease.yunxin.nertc.nertcvideocall.bean.InvitedInfo;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCCallingDelegate;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for NetEase call kit's fan-out of call events to every registered listener. */
public class NERTCInternalDelegateManager implements NERTCCallingDelegate {
    private final List<NERTCCallingDelegate> delegates = new ArrayList<>();

    public void addDelegate(NERTCCallingDelegate d) {
        delegates.add(d);
    }

    public void removeDelegate(NERTCCallingDelegate d) {
        delegates.remove(d);
    }

    private List<NERTCCallingDelegate> all() {
        return new ArrayList<>(delegates);
    }

    @Override
    public void onError(int errorCode, String errorMsg, boolean needFinish) {
        for (NERTCCallingDelegate d : all()) d.onError(errorCode, errorMsg, needFinish);
    }

    @Override
    public void onInvited(InvitedInfo invitedInfo) {
        for (NERTCCallingDelegate d : all()) d.onInvited(invitedInfo);
    }

    @Override
    public void onUserEnter(String userId) {
        for (NERTCCallingDelegate d : all()) d.onUserEnter(userId);
    }

    @Override
    public void onCallEnd(String userId) {
        for (NERTCCallingDelegate d : all()) d.onCallEnd(userId);
    }

    @Override
    public void onUserLeave(String userId) {
        for (NERTCCallingDelegate d : all()) d.onUserLeave(userId);
    }

    @Override
    public void onUserDisconnect(String userId) {
        for (NERTCCallingDelegate d : all()) d.onUserDisconnect(userId);
    }

    @Override
    public void onRejectByUserId(String userId) {
        for (NERTCCallingDelegate d : all()) d.onRejectByUserId(userId);
    }

    @Override
    public void onUserBusy(String userId) {
        for (NERTCCallingDelegate d : all()) d.onUserBusy(userId);
    }

    @Override
    public void onCancelByUserId(String userId) {
        for (NERTCCallingDelegate d : all()) d.onCancelByUserId(userId);
    }

    @Override
    public void onCameraAvailable(String userId, boolean isVideoAvailable) {
        for (NERTCCallingDelegate d : all()) d.onCameraAvailable(userId, isVideoAvailable);
    }

    @Override
    public void onVideoMuted(String userId, boolean isMuted) {
        for (NERTCCallingDelegate d : all()) d.onVideoMuted(userId, isMuted);
    }

    @Override
    public void onAudioMuted(String userId, boolean isMuted) {
        for (NERTCCallingDelegate d : all()) d.onAudioMuted(userId, isMuted);
    }

    @Override
    public void onJoinChannel(String channelName, long channelId, String userId, long elapsed) {
        for (NERTCCallingDelegate d : all()) d.onJoinChannel(channelName, channelId, userId, elapsed);
    }

    @Override
    public void onAudioAvailable(String userId, boolean isAudioAvailable) {
        for (NERTCCallingDelegate d : all()) d.onAudioAvailable(userId, isAudioAvailable);
    }

    @Override
    public void onDisconnect(int res) {
        for (NERTCCallingDelegate d : all()) d.onDisconnect(res);
    }

    @Override
    public void onUserNetworkQuality(Entry<String, Integer>[] stats) {
        for (NERTCCallingDelegate d : all()) d.onUserNetworkQuality(stats);
    }

    @Override
    public void onCallTypeChange(ChannelType type) {
        for (NERTCCallingDelegate d : all()) d.onCallTypeChange(type);
    }

    @Override
    public void timeOut() {
        for (NERTCCallingDelegate d : all()) d.timeOut();
    }

    @Override
    public void onFirstVideoFrameDecoded(String userId, int width, int height) {
        for (NERTCCallingDelegate d : all()) d.onFirstVideoFrameDecoded(userId, width, height);
    }
}
