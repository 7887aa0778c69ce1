package com.qiyukf.unicorn.ysfkit.unicorn.api.evaluation;

import android.content.Context;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.unicorn.ysfkit.unicorn.api.evaluation.entry.EvaluationOpenEntry;
import com.qiyukf.unicorn.ysfkit.unicorn.session.SessionManager;

import java.util.List;

/**
 * Stand-in for the customer-service kit's evaluation API: the app's listener for its own
 * evaluation screen (pattern 2), and the call that screen submits with.
 */
public class EvaluationApi {
    private static final EvaluationApi instance = new EvaluationApi();
    private OnEvaluationEventListener listener;

    public static EvaluationApi getInstance() {
        return instance;
    }

    public OnEvaluationEventListener getOnEvaluationEventListener() {
        return listener;
    }

    public void setOnEvaluationEventListener(OnEvaluationEventListener listener) {
        this.listener = listener;
    }

    /** Evaluates the last session of the exchange, as the built-in dialog does. */
    public void evaluate(String exchange, int score, String remark, List<String> tags, String name, int resolved,
                         RequestCallbackWrapper<String> callback) {
        SessionManager.getInstance().getEvaluationManager().doEvaluate(exchange, score, remark, tags, name, resolved, callback);
    }

    public interface OnEvaluationEventListener {
        void onEvaluationStateChange(int state);

        void onEvaluationMessageClick(EvaluationOpenEntry entry, Context context);
    }
}
