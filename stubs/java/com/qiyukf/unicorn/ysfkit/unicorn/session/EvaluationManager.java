package com.qiyukf.unicorn.ysfkit.unicorn.session;

import android.content.Context;

import com.netease.nimlib.invocation.Result;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.ysf.YsfService;
import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.unicorn.UnicornImpl;
import com.qiyukf.unicorn.ysfkit.unicorn.api.evaluation.entry.EvaluationOptionEntry;
import com.qiyukf.unicorn.ysfkit.unicorn.cache.UnicornPreferences;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.EvaluationConfig;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification.EvaluationBubbleAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.request.EvaluationAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.ui.evaluate.EvaluationDialog;
import com.qiyukf.unicorn.ysfkit.unicorn.ui.evaluate.Evaluator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the customer-service kit's evaluation of service sessions. An evaluation goes to the
 * service as a notification; once it is out, it is recorded in the IM store: as a new evaluation
 * message in the session, or on the evaluation message it was made from; then the session screen's
 * title-bar entry (its Evaluator) is brought up to date, so it offers no second evaluation.
 */
public class EvaluationManager {
    private static final Map<String, Long> lastSessionIds = new HashMap<>();
    private static final Map<String, Integer> evaluateStates = new HashMap<>();
    private static final Map<String, Integer> sessionCounts = new HashMap<>();
    private final Map<String, EvaluationConfig> configs = new HashMap<>();
    private EvaluationDialog evaluationDialog;
    private Evaluator evaluator;

    static synchronized void onSessionStart(String exchange, long sessionId) {
        lastSessionIds.put(exchange, sessionId);
        evaluateStates.put(exchange, Evaluator.STATE_ENABLED);
        sessionCounts.put(exchange, 0);
    }

    void onSessionEnd(String exchange, long sessionId) {
        if (getEvaluationConfig(exchange).getEvaluationTimeout() > 0) {
            UnicornPreferences.setMultiEvaluationTime(String.valueOf(sessionId), System.currentTimeMillis());
        }
    }

    public static synchronized long getLastSessionId(String exchange) {
        Long id = lastSessionIds.get(exchange);
        return id == null ? 0 : id;
    }

    /** Evaluator.STATE_DISABLED with no session yet, STATE_ENABLED, or STATE_COMPLETE once evaluated. */
    public static synchronized int getLastSessionEvaluateState(String exchange) {
        Integer state = evaluateStates.get(exchange);
        return state == null ? Evaluator.STATE_DISABLED : state;
    }

    public static synchronized int getLastSessionCount(String exchange) {
        Integer count = sessionCounts.get(exchange);
        return count == null ? 0 : count;
    }

    public static synchronized void saveLastSessionCount(String exchange, int count) {
        sessionCounts.put(exchange, count);
    }

    public void setEvaluationDialog(EvaluationDialog dialog) {
        evaluationDialog = dialog;
    }

    /** The open session screen's title-bar entry, told when an evaluation is done (null: none open). */
    public void setEvaluator(Evaluator evaluator) {
        this.evaluator = evaluator;
    }

    public void setEvaluationConfig(String exchange, EvaluationConfig config) {
        configs.put(exchange, config);
    }

    /** The exchange's settings, or five stars from "very satisfied" (100) down to "very dissatisfied" (20). */
    public EvaluationConfig getEvaluationConfig(String exchange) {
        EvaluationConfig config = configs.get(exchange);
        if (config == null) {
            config = new EvaluationConfig();
            Context ctx = UnicornImpl.getContext();
            String[] names = ctx.getResources().getStringArray(R.array.ysf_evaluation_default_levels);
            List<EvaluationOptionEntry> entries = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                entries.add(new EvaluationOptionEntry(names[i], 100 - 20 * i));
            }
            config.setEvaluationEntryList(entries);
        }
        return config;
    }

    /** Evaluates the exchange's last session from the title-bar entry; the result becomes a message. */
    public void doEvaluate(final String exchange, int score, String remark, List<String> tags, String name,
                           int resolved, final RequestCallbackWrapper<String> callback) {
        final EvaluationAttachment attachment = new EvaluationAttachment();
        attachment.setSessionId(getLastSessionId(exchange));
        attachment.setEvaluationConfig(getEvaluationConfig(exchange));
        attachment.setEvaluated(score, name, remark, tags, resolved);
        send(attachment, exchange, code -> {
            if (code == 200) {
                synchronized (EvaluationManager.class) {
                    evaluateStates.put(exchange, Evaluator.STATE_COMPLETE);
                }
                attachment.setClickEvaluator(!attachment.isOpenMultiEvaluator());
                IMMessage message = MessageBuilder.createCustomMessage(exchange, SessionTypeEnum.Ysf, attachment);
                NIMClient.getService(YsfService.class).saveMessageToLocal(message, true);
                updateEvaluator();
            }
            finish(code, callback);
        });
    }

    /** Evaluates from an evaluation message (invitation or in-chat card); the message keeps the result. */
    public void doEvaluate(final IMMessage message, final int score, final String remark, final List<String> tags,
                           final String name, final int resolved, final RequestCallbackWrapper<String> callback) {
        EvaluationAttachment request = new EvaluationAttachment();
        if (message.getAttachment() instanceof EvaluationAttachment) {
            request.setSessionId(((EvaluationAttachment) message.getAttachment()).getSessionId());
        } else if (message.getAttachment() instanceof EvaluationBubbleAttachment) {
            request.setSessionId(((EvaluationBubbleAttachment) message.getAttachment()).getSessionId());
        }
        request.setEvaluated(score, name, remark, tags, resolved);
        send(request, message.getSessionId(), code -> {
            if (code == 200) {
                if (message.getAttachment() instanceof EvaluationAttachment) {
                    EvaluationAttachment a = (EvaluationAttachment) message.getAttachment();
                    a.setEvaluated(score, name, remark, tags, resolved);
                    a.setClickEvaluator(!a.isOpenMultiEvaluator());
                } else if (message.getAttachment() instanceof EvaluationBubbleAttachment) {
                    EvaluationBubbleAttachment a = (EvaluationBubbleAttachment) message.getAttachment();
                    a.setEvaluation(score);
                    a.setRemarks(remark);
                    a.setTagList(tags);
                    a.setEvaluation_resolved(resolved);
                    a.setClickEvaluator(true);
                }
                synchronized (EvaluationManager.class) {
                    evaluateStates.put(message.getSessionId(), Evaluator.STATE_COMPLETE);
                }
                NIMClient.getService(YsfService.class).updateIMMessageStatus(message, true);
                updateEvaluator();
            }
            finish(code, callback);
        });
    }

    /** The dialog for an evaluation message, showing what was given last time. */
    public void showEvaluationDialog(Context context, final IMMessage message) {
        final EvaluationDialog dialog = new EvaluationDialog(context, (EvaluationAttachment) message.getAttachment());
        dialog.setOnEvaluationDialogListener((score, tags, remark, name, resolved) -> {
            dialog.setSubmitBtnEnabled(false);
            dialog.setIsSubmitting(true);
            doEvaluate(message, score, remark, tags, name, resolved, new RequestCallbackWrapper<String>() {
                @Override
                public void onResult(int code, String result, Throwable exception) {
                    if (code == 200) {
                        dialog.cancel();
                    } else {
                        dialog.setSubmitBtnEnabled(true);
                        dialog.setIsSubmitting(false);
                    }
                }
            });
        });
        dialog.show();
    }

    private void updateEvaluator() {
        if (evaluator != null) {
            evaluator.updateState();
        }
    }

    private interface Sent {
        void onSent(int code);
    }

    private void send(EvaluationAttachment attachment, String account, final Sent sent) {
        SessionHelper.sendCustomNotification(attachment, account, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                sent.onSent(code);
            }
        });
    }

    private static void finish(int code, RequestCallbackWrapper<String> callback) {
        if (callback != null) {
            (code == 200 ? Result.<String>success(null) : Result.<String>failed(code)).setCallback(callback);
        }
    }
}
