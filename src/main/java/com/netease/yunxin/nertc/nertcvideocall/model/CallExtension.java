/*
 * Wraps the process-wide NERtcEx engine for the calling module. Collaborators are set through
 * chainable config methods, and onInit only stores the context, app key and option. initNERtc
 * later releases the engine and initializes it again with the callback and stats observer from the
 * provide methods. onCallOut, onReceiveCall and onResetCallState are empty here, so a subclass
 * decides when init and release happen. The channel, media and canvas methods forward straight to
 * the engine singleton.
 */
package com.netease.yunxin.nertc.nertcvideocall.model;

import android.content.Context;

import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.yunxin.kit.alog.ALog;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERTCInternalDelegateManager;

/**
 * 用于本模块音视频引擎能力的初始化、分发
 */
public abstract class CallExtension {

    private static final String TAG = "CallExtension";

    /**
     * Null until onInit supplies one. If it is still null, initNERtc creates a default with
     * logLevel 2 and keeps it for later calls.
     */
    private NERtcOption option;

    /**
     * Set through configNotify; initNERtc also uses it to report a failed init.
     */
    protected NERtcEventNotify notify;

    protected TokenService service;

    protected NERTCInternalDelegateManager manager;

    protected BasicInfoProvider provider;

    private Context context;

    private String appKey;

    /**
     * 设置rtc的事件回调
     */
    public final CallExtension configNotify(NERtcEventNotify notify) {
        // Returns this so the config calls can be chained.
        this.notify = notify;
        return this;
    }

    /**
     * 设置 token service
     */
    public final CallExtension configTokenService(TokenService service) {
        this.service = service;
        return this;
    }

    /**
     * 设置对外的监听管理类
     */
    public CallExtension configDelegateMgr(NERTCInternalDelegateManager manager) {
        this.manager = manager;
        return this;
    }

    /**
     * 设置对外的信息提供者
     */
    public CallExtension configBasicInfoProvider(BasicInfoProvider provider) {
        this.provider = provider;
        return this;
    }

    /**
     * 加入频道
     */
    protected int joinChannel(String token, String channelName, long userId) {
        // Every join first applies a fixed 640x360 local video config at 15 fps, plus the audio
        // and channel profiles, which overwrites any earlier changes to these settings.
        NERtcVideoConfig videoConfig = new NERtcVideoConfig();
        videoConfig.frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_15;
        videoConfig.width = 640;
        videoConfig.height = 360;
        NERtcEx.getInstance().setLocalVideoConfig(videoConfig);
        NERtcEx.getInstance().setAudioProfile(1, 1);
        NERtcEx.getInstance().setChannelProfile(0);
        NERtcParameters parameters = new NERtcParameters();
        // Audio auto-subscription is off, so remote audio plays only after an explicit
        // subscribeRemoteAudioStream.
        parameters.set(NERtcParameters.KEY_AUTO_SUBSCRIBE_AUDIO, false);
        NERtcEx.getInstance().setParameters(parameters);
        // The engine's return code is passed back unchanged.
        return NERtcEx.getInstance().joinChannel(token, channelName, userId);
    }

    /**
     * 离开频道
     *
     */
    protected int leaveChannel() {
        return NERtcEx.getInstance().leaveChannel();
    }

    /**
     * 启用本地视频采集和编码
     */
    public void enableLocalVideo(boolean enable) {
        NERtcEx.getInstance().enableLocalVideo(enable);
    }

    /**
     * 暂停/恢复发送本地视频流。
     */
    public void muteLocalVideoStream(boolean mute) {
        NERtcEx.getInstance().muteLocalVideoStream(mute);
    }

    /**
     * 暂停/恢复发送本地音频流。
     */
    public void muteLocalAudioStream(boolean mute) {
        NERtcEx.getInstance().muteLocalAudioStream(mute);
    }

    /**
     * 切换前置/后置摄像头
     */
    public void switchCamera() {
        NERtcEx.getInstance().switchCamera();
    }

    /**
     * 订阅/取消订阅指定的远端音频流
     */
    public void subscribeRemoteAudioStream(long userId, boolean subScribe) {
        NERtcEx.getInstance().subscribeRemoteAudioStream(userId, subScribe);
    }

    /**
     * 设置本地视频画布
     */
    public void setupLocalVideoCanvas(NERtcVideoView view) {
        NERtcEx.getInstance().setupLocalVideoCanvas(view);
    }

    /**
     * 设置远端视频画布
     */
    public void setupRemoteVideoCanvas(NERtcVideoView view, long userId) {
        NERtcEx.getInstance().setupRemoteVideoCanvas(view, userId);
    }

    protected void initNERtc() {
        ALog.d(TAG, "sdk init.");
        // Releasing first lets initNERtc be called repeatedly, for example once per call, without
        // initializing an engine that is already live.
        release();
        try {
            if (option == null) {
                option = new NERtcOption();
                option.logLevel = 2;
            }
            // The callback comes from provideNERtcCallback, which returns null unless a subclass
            // overrides it.
            NERtcEx.getInstance().init(context, appKey, provideNERtcCallback(), option);
        } catch (Exception exception) {
            ALog.e(TAG, "sdk init failed", exception);
            // notify must already be configured, or reporting the failure itself throws.
            notify.notifySdkInitFailed();
            // Error 2041 is reported with needFinish true to a manager if one is set, and the
            // stats observer is left unset.
            if (manager != null) {
                manager.onError(2041, "init rtc sdk failed", true);
            }
            return;
        }
        NERtcEx.getInstance().setStatsObserver(provideNERtcStatsObserver());
    }

    protected void release() {
        ALog.d(TAG, "sdk release.");
        // The observer is cleared before the engine is released, and any exception from the
        // release is swallowed, so callers such as initNERtc and onUnit never see it fail.
        NERtcEx.getInstance().setStatsObserver(null);
        try {
            NERtcEx.getInstance().release();
        } catch (Exception ignore) {
        }
    }

    // 子类区分加入频道的接口
    public int toJoinChannel(String token, String channelName, long userId) {
        // Public entry point that routes to the protected joinChannel, which a subclass may
        // override.
        return joinChannel(token, channelName, userId);
    }

    // 子类区分离开频道的接口
    public int toLeaveChannel() {
        return leaveChannel();
    }

    public void onInit(Context context, String appKey, NERtcOption option) {
        this.context = context;
        this.appKey = appKey;
        // Only stores the values; the engine is not initialized here unless a subclass calls
        // initNERtc.
        this.option = option;
    }

    public void onUnit() {
        // Releases the engine; the stored context, app key and option stay set.
        release();
    }

    // call 接口区分初始化时机
    public void onCallOut() {

    }

    // call 接口区分初始化时机
    public void onReceiveCall() {

    }

    // 通话结束时，重置音频引擎的状态
    public void onResetCallState() {

    }

    // 子类区分提供callback
    public NERtcCallback provideNERtcCallback() {
        // Returns null here, so init gets no callback unless a subclass supplies one.
        return null;
    }

    // 子类区分提供统计信息监听器
    public NERtcStatsObserver provideNERtcStatsObserver() {
        // Returns null here, so no stats observer is installed unless a subclass overrides this.
        return null;
    }
}
