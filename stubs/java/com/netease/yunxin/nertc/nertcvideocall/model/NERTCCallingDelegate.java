package com.netease.yunxin.nertc.nertcvideocall.model;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.util.Entry;
import com.netease.yunxin.nertc.nertcvideocall.bean.InvitedInfo;

/** Stand-in for NetEase call kit's call events, which the app's call screens listen to. */
public interface NERTCCallingDelegate {
    void onError(int errorCode, String errorMsg, boolean needFinish);

    void onInvited(InvitedInfo invitedInfo);

    void onUserEnter(String userId);

    void onCallEnd(String userId);

    void onUserLeave(String userId);

    void onUserDisconnect(String userId);

    void onRejectByUserId(String userId);

    void onUserBusy(String userId);

    void onCancelByUserId(String userId);

    void onCameraAvailable(String userId, boolean isVideoAvailable);

    void onVideoMuted(String userId, boolean isMuted);

    void onAudioMuted(String userId, boolean isMuted);

    void onJoinChannel(String channelName, long channelId, String userId, long elapsed);

    void onAudioAvailable(String userId, boolean isAudioAvailable);

    void onDisconnect(int res);

    void onUserNetworkQuality(Entry<String, Integer>[] stats);

    void onCallTypeChange(ChannelType type);

    void timeOut();

    void onFirstVideoFrameDecoded(String userId, int width, int height);
}
