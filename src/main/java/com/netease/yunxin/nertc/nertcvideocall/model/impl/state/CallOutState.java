/*
 * Outgoing-call state of the call state machine: dialog() and release() switch the owning
 * NERTCVideoCallImpl to its shared dialog or idle state instance, while errorCode() translates RTC
 * error codes for this phase.
 */
package com.netease.yunxin.nertc.nertcvideocall.model.impl.state;

import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERTCVideoCallImpl;

/**
 * 状态：外呼
 */
public class CallOutState extends CallState{

    public CallOutState(NERTCVideoCallImpl videoCall) {
        super(videoCall);
        status =  2;
    }

    @Override
    public void callOut() {

    }

    @Override
    public void onInvited() {

    }

    @Override
    public void dialog() {
        videoCall.setCurrentState(videoCall.getDialogState());
    }

    @Override
    public void release() {
        videoCall.setCurrentState(videoCall.getIdleState());
    }

    @Override
    public int errorCode(int rtcErrorCode) {
        // Only codes 1, 3, 5, 6 and 7 are translated, e.g. 3 becomes 20010; any other input,
        // including 0 or negative values, falls through to return 0.
        switch (rtcErrorCode) {
            case 1:
                return 20002;
            case 3:
                return 20010;
            case 5:
                return 20018;
            case 6:
                return 20022;
            case 7:
                return 20026;
        }
        return 0;
    }
}
