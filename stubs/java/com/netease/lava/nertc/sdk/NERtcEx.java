package com.netease.lava.nertc.sdk;

import android.content.Context;

import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for NetEase's RTC engine (no audio or video runs on the JVM): it keeps the settings
 * and the channel state, and reports join and leave to the callback as the engine would.
 * Return codes: 0 ok, 30005 wrong state (not initialised, already in or not in a channel).
 */
public class NERtcEx {
    private static final NERtcEx instance = new NERtcEx();

    private NERtcCallback callback;
    private NERtcStatsObserver statsObserver;
    private String channel;
    private long channelId;
    private NERtcVideoConfig videoConfig;
    private final Map<String, Object> parameters = new HashMap<>();
    private final Set<Long> audioSubscribed = new HashSet<>();
    private final Set<Long> videoSubscribed = new HashSet<>();
    private boolean localAudio = true;
    private boolean localVideo;
    private boolean frontCamera = true;

    public static NERtcEx getInstance() {
        return instance;
    }

    public void init(Context context, String appKey, NERtcCallback callback, NERtcOption option) {
        if (context == null || callback == null) {
            throw new IllegalArgumentException("context and callback are required");
        }
        this.callback = callback;
    }

    public void release() {
        callback = null;
        channel = null;
        audioSubscribed.clear();
        videoSubscribed.clear();
    }

    public void setStatsObserver(NERtcStatsObserver observer) {
        statsObserver = observer;
    }

    public void setLocalVideoConfig(NERtcVideoConfig config) {
        videoConfig = config;
    }

    /**
     * No effect in this stub; the real engine applies the profile and scenario.
     */
    public void setAudioProfile(int profile, int scenario) {
    }

    public void setChannelProfile(int profile) {
    }

    public void setParameters(NERtcParameters p) {
        parameters.putAll(p.values);
    }

    public int joinChannel(String token, String channelName, long userId) {
        if (callback == null || channel != null) {
            return 30005;
        }
        channel = channelName;
        channelId = channelName == null ? 0 : channelName.hashCode() & 0xffffffffL;
        // Join is reported at once, inside this call, with an id from the name's hash as unsigned
        // 32 bits (hash -1 gives 4294967295); the real engine reports it later with the server's
        // id.
        callback.onJoinChannel(0, channelId, 0);
        return 0;
    }

    public int leaveChannel() {
        if (callback == null || channel == null) {
            return 30005;
        }
        channel = null;
        callback.onLeaveChannel(0);
        return 0;
    }

    public int enableLocalAudio(boolean enable) {
        localAudio = enable;
        return 0;
    }

    public int enableLocalVideo(boolean enable) {
        localVideo = enable;
        return 0;
    }

    /**
     * Returns 0 with nothing stored here; the real engine stops sending the local stream.
     */
    public int muteLocalVideoStream(boolean mute) {
        return 0;
    }

    public int muteLocalAudioStream(boolean mute) {
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public int subscribeRemoteAudioStream(long userId, boolean subscribe) {
        if (subscribe) {
            audioSubscribed.add(userId);
        } else {
            audioSubscribed.remove(userId);
        }
        return 0;
    }

    public int subscribeRemoteVideoStream(long userId, NERtcRemoteVideoStreamType type, boolean subscribe) {
        if (subscribe) {
            videoSubscribed.add(userId);
        } else {
            videoSubscribed.remove(userId);
        }
        return 0;
    }

    public int setupLocalVideoCanvas(NERtcVideoView view) {
        return 0;
    }

    public int setupRemoteVideoCanvas(NERtcVideoView view, long userId) {
        return 0;
    }
}
