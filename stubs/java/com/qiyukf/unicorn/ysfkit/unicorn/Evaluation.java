package com.qiyukf.unicorn.ysfkit.unicorn;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Stand-in for the customer-service kit's older evaluation hook: state changes and taps on an evaluation message. */
public class Evaluation {
    private static final Evaluation instance = new Evaluation();
    private OnEvaluationEventListener listener;

    public static Evaluation getInstance() {
        return instance;
    }

    public OnEvaluationEventListener getOnEvaluationEventListener() {
        return listener;
    }

    public void setOnEvaluationEventListener(OnEvaluationEventListener listener) {
        this.listener = listener;
    }

    public interface OnEvaluationEventListener {
        void onEvaluationStateChange(int state);

        void onEvaluationMessageClick(IMMessage message);
    }
}
