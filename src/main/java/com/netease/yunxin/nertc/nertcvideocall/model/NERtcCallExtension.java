/*
 * Concrete CallExtension in which globalInit decides the engine's lifetime. When true, the engine
 * is initialized once in onInit. When false, it is initialized on each outgoing or incoming call
 * and released when the call state resets. The engine callback forwards channel-level events to
 * notify, and per-user media events go to the optional manager, with the RTC uid translated to an
 * IM account through provider. The stats observer turns network-quality arrays into account/status
 * entries in the same way. Both notify and provider must be configured before engine events
 * arrive.
 */
package com.netease.yunxin.nertc.nertcvideocall.model;

import android.content.Context;

import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.nimlib.sdk.util.Entry;
import com.netease.yunxin.kit.alog.ALog;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERtcCallbackExTemp;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERtcStatsObserverTemp;

public class NERtcCallExtension extends CallExtension {

    private static final String LOG_TAG = "NERtcCallExtension";

    /**
     * Fixed at construction; it selects which of onInit, onCallOut, onReceiveCall and
     * onResetCallState touch the engine.
     */
    private final boolean globalInit;

    private final NERtcStatsObserver statsObserver = new NERtcStatsObserverTemp() {
        @Override
        public void onNetworkQuality(NERtcNetworkQualityInfo[] stats) {
            // Builds one entry per stats element, pairing the mapped IM account with upStatus. For
            // example, two stats produce a two-element array. provider is used here even when no
            // manager is set.
            Entry<String, Integer>[] entries = new Entry[stats.length];
            for (int i = 0; i < stats.length; i++) {
                String imAccId = provider.getAccIdByRtcUid(stats[i].userId);
                entries[i] = new Entry<>(imAccId, stats[i].upStatus);
            }
            if(manager != null) {
                manager.onUserNetworkQuality(entries);
            }
        }
    };

    private final NERtcCallback rtcCallback = new NERtcCallbackExTemp() {

        @Override
        public void onJoinChannel(int result, long channelId, long elapsed) {
            ALog.d(LOG_TAG, "onJoinChannel " + result + ", channelId " + channelId);
            // Local audio is enabled whenever this callback fires, whatever result the join
            // reported, and before notify hears of it.
            NERtcEx.getInstance().enableLocalAudio(true);
            // Every channel-level event in this callback calls notify without a null check.
            notify.notifyJoinChannel(result, channelId, elapsed);
        }

        @Override
        public void onLeaveChannel(int result) {
            ALog.d(LOG_TAG, "onLeaveChannel " + result);
            notify.notifyLeaveChannel(result);
        }

        @Override
        public void onUserJoined(long userId) {
            ALog.d(LOG_TAG, "onUserJoined " + userId);
            notify.notifyUserJoined(userId);
        }

        @Override
        public void onUserLeave(long userId, int reason) {
            ALog.d(LOG_TAG, "onUserLeave");
            notify.notifyUserLeave(userId, reason);
        }

        @Override
        public void onUserAudioStart(long userId) {
            ALog.d(LOG_TAG, "onUserAudioStart");
            // Needed because joinChannel turns audio auto-subscription off; the local uid is
            // skipped.
            if (isNotCurrentUser(userId)) {
                NERtcEx.getInstance().subscribeRemoteAudioStream(userId, true);
            }
            // Inside this callback, provider is consulted only when a manager is set.
            if(manager != null) {
                String imAccId = provider.getAccIdByRtcUid(userId);
                manager.onAudioAvailable(imAccId, true);
            }
        }

        @Override
        public void onUserAudioStop(long userId) {
            ALog.d(LOG_TAG, "onUserAudioStop");
            if(manager != null) {
                String imAccId = provider.getAccIdByRtcUid(userId);
                manager.onAudioAvailable(imAccId, false);
            }
        }

        @Override
        public void onUserVideoStart(long userId, int maxProfile) {
            ALog.d(LOG_TAG, "onUserVideoStart");
            if (isNotCurrentUser(userId)) {
                // Remote video is subscribed at the high stream type for every user except the
                // local one.
                NERtcEx.getInstance().subscribeRemoteVideoStream(userId, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, true);
            }
            if(manager != null) {
                String imAccId = provider.getAccIdByRtcUid(userId);
                manager.onCameraAvailable(imAccId, true);
            }
        }

        @Override
        public void onUserVideoMute(long userId, boolean mute) {
            ALog.d(LOG_TAG, "onUserVideoMute, uid is " + userId + ", mute is " + mute);
            if(manager != null) {
                String imAccId = provider.getAccIdByRtcUid(userId);
                manager.onVideoMuted(imAccId, mute);
            }
        }

        @Override
        public void onUserAudioMute(long userId, boolean mute) {
            ALog.d(LOG_TAG, "onUserAudioMute, uid is " + userId + ", mute is " + mute);
            if(manager != null) {
                String imAccId = provider.getAccIdByRtcUid(userId);
                manager.onAudioMuted(imAccId, mute);
            }
        }

        @Override
        public void onUserVideoStop(long userId) {
            ALog.d(LOG_TAG, "onUserVideoStop");
            if(manager != null) {
                String imAccId = provider.getAccIdByRtcUid(userId);
                manager.onCameraAvailable(imAccId, false);
            }
        }

        @Override
        public void onFirstVideoFrameDecoded(long userId, int width, int height) {
            ALog.d(LOG_TAG, "onFirstVideoFrameDecoded");
            if(manager != null) {
                String imAccId = provider.getAccIdByRtcUid(userId);
                manager.onFirstVideoFrameDecoded(imAccId, width, height);
            }
        }

        @Override
        public void onDisconnect(int reason) {
            ALog.d(LOG_TAG, "onDisconnect");
            notify.notifyDisconnected(reason);
        }
    };

    /**
     * Provider uid 0 means every user counts as remote. For example, local 42 with userId 42 gives
     * false, local 42 with 7 gives true, and local 0 with 42 gives true.
     */
    private boolean isNotCurrentUser(long userId) {
        long curUserId = provider.getCurrentUserRtcUid();
        return curUserId == 0 || curUserId != userId;
    }

    public NERtcCallExtension(boolean globalInit) {
        this.globalInit = globalInit;
    }

    @Override
    public NERtcCallback provideNERtcCallback() {
        return rtcCallback;
    }

    @Override
    public NERtcStatsObserver provideNERtcStatsObserver() {
        return statsObserver;
    }

    @Override
    public void onInit(Context context, String appKey, NERtcOption option) {
        super.onInit(context, appKey, option);
        // Global mode initializes here, after the parent has stored the context, app key and
        // option.
        if (globalInit) {
            initNERtc();
        }
    }

    @Override
    public void onCallOut() {
        // In per-call mode each outgoing call starts a fresh engine, and initNERtc releases any
        // previous one first.
        if (!globalInit) {
            initNERtc();
        }
    }

    @Override
    public void onReceiveCall() {
        if (!globalInit) {
            initNERtc();
        }
    }

    @Override
    public void onResetCallState() {
        // Per-call mode releases the engine when the call state resets; global mode keeps it until
        // onUnit.
        if (!globalInit) {
            release();
        }
    }
}
