package com.netease.yunxin.nertc.nertcvideocall.model.impl;

import com.netease.yunxin.nertc.nertcvideocall.model.impl.state.CallOutState;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.state.CallState;

/** Stand-in for NetEase call kit's call engine, reduced to its state machine (idle, calling out, in a call). */
public class NERTCVideoCallImpl {
    private final CallState idleState = new CallState(this);
    private final CallState callOutState = new CallOutState(this);
    private final CallState dialogState = new CallState(this) {
        {
            status = 3;
        }

        @Override
        public void callOut() {
        }
    };
    private CallState currentState = idleState;

    public CallState getIdleState() {
        return idleState;
    }

    public CallState getCallOutState() {
        return callOutState;
    }

    public CallState getDialogState() {
        return dialogState;
    }

    public CallState getCurrentState() {
        return currentState;
    }

    public void setCurrentState(CallState state) {
        currentState = state;
    }
}
