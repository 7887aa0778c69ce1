package com.netease.yunxin.nertc.nertcvideocall.model.impl.state;

import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERTCVideoCallImpl;

/**
 * Stand-in for NetEase call kit's call state (0 idle, 2 calling out, 3 in a call); each state
 * says where dialling, answering and hanging up lead and maps engine errors to call errors.
 */
public class CallState {
    protected final NERTCVideoCallImpl videoCall;
    protected int status;

    public CallState(NERTCVideoCallImpl videoCall) {
        this.videoCall = videoCall;
    }

    public int getStatus() {
        return status;
    }

    public void callOut() {
        videoCall.setCurrentState(videoCall.getCallOutState());
    }

    public void onInvited() {
    }

    public void dialog() {
    }

    public void release() {
        videoCall.setCurrentState(videoCall.getIdleState());
    }

    public int errorCode(int rtcErrorCode) {
        return 0;
    }
}
