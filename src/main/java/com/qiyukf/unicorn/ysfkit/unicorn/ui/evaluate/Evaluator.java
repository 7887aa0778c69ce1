/*
 * Tracks whether the current session of an exchange can be evaluated and drives the entry views
 * that open the evaluation. State is 0 (disabled), 1 (enabled, not yet evaluated) or 2
 * (evaluated), recomputed from EvaluationManager by setEnable or updateState. Each recompute
 * notifies the listeners of both Evaluation and EvaluationApi, enables the views and sets each
 * icon's level or loads its done image. A click opens the built-in dialog or hands an
 * EvaluationOpenEntry to a custom listener, and the dialog submits through doEvaluate. Nothing
 * happens in onClick or animate until addEvaluateView has run at least once.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.evaluate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.ImageLoaderKit;
import com.qiyukf.unicorn.ysfkit.unicorn.Evaluation;
import com.qiyukf.unicorn.ysfkit.unicorn.api.evaluation.EvaluationApi;
import com.qiyukf.unicorn.ysfkit.unicorn.api.evaluation.entry.EvaluationOpenEntry;
import com.qiyukf.unicorn.ysfkit.unicorn.cache.UnicornPreferences;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.EvaluationConfig;
import com.qiyukf.unicorn.ysfkit.unicorn.session.EvaluationManager;
import com.qiyukf.unicorn.ysfkit.unicorn.session.SessionManager;
import com.qiyukf.unicorn.ysfkit.unicorn.util.KeyboardUtils;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ToastUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Evaluator {

    /**
     * 不可用状态
     */
    public static final int STATE_DISABLED = 0;

    /**
     * 可用状态, 但未评价
     */
    public static final int STATE_ENABLED = 1;

    /**
     * 可用状态, 已评价
     */
    public static final int STATE_COMPLETE = 2;


    /**
     * 上下文
     */
    private Context context;

    /**
     * view列表
     */
    private List<View> evaluateViewList;

    /**
     * Icons with id ysf_action_menu_icon from each added view, index-aligned with evaluateViewList
     * and evaluatorDoneUrlList; only index 0 is shaken or stopped.
     */
    private List<ImageView> ivStarList;

    /**
     * Image URL shown once evaluated, per view; an empty entry falls back to the icon level.
     */
    private List<String> evaluatorDoneUrlList;
    /**
     * 评价按钮当前状态
     */
    private int state = STATE_DISABLED;

    /**
     * 是否启用评价
     */
    private boolean enable = false;

    /**
     * Fragment，用于收起键盘
     */
    private Fragment fragment;

    /**
     * 呼叫组上下文
     */
    private String exchange;

    /**
     * 评价弹窗
     */
    private EvaluationDialog evaluationDialog;

    /**
     * The lists stay null until the first addEvaluateView call.
     */
    public Evaluator(Fragment fragment, String exchange) {
        this.fragment = fragment;
        this.exchange = exchange;
    }

    /**
     * Only changes the exchange used by later lookups; call updateState to refresh the state.
     */
    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    /**
     * A null view is ignored. The first accepted view creates all three lists and supplies the
     * context, so the lists always have equal size and at least one element once created.
     */
    public void addEvaluateView(View evaluateView, String evaluatorDoneUrl) {
        if (evaluateView == null) {
            return;
        }

        if (evaluateViewList == null) {
            ivStarList = new ArrayList<>();
            evaluateViewList = new ArrayList<>();
            evaluatorDoneUrlList = new ArrayList<>();
            context = evaluateView.getContext();
        }

        evaluateViewList.add(evaluateView);
        evaluatorDoneUrlList.add(evaluatorDoneUrl);
        // The lookup result is stored even when the view has no such id, hence the null checks
        // before index 0 is used.
        ivStarList.add((ImageView) evaluateView.findViewById(R.id.ysf_action_menu_icon));
    }

    public void onClick() {
        if (evaluateViewList == null) {
            return;
        }

        // Runs before the state check, so the keyboard closes even when evaluation is refused.
        KeyboardUtils.hideKeyboard(fragment);

        if (state == STATE_ENABLED) {
            EvaluationConfig config = SessionManager.getInstance().getEvaluationManager().getEvaluationConfig(exchange);
            // Time stored for the last session id; 0 means none was recorded.
            long lastSessionTime = UnicornPreferences.getMultiEvaluationTime(String.valueOf(EvaluationManager.getLastSessionId(exchange)));
            // && binds tighter than ||, so a stored time of 0 allows evaluation even with no
            // config. Example: timeout 30 gives 30*60*1000 = 1,800,000 ms, so a session stored at
            // T is open until T + 1,800,000.
            if (config != null && System.currentTimeMillis() <= config.getEvaluationTimeout() * 60L * 1000L + lastSessionTime || lastSessionTime == 0) {
                if (ivStarList != null && ivStarList.get(0) != null) {
                    ivStarList.get(0).clearAnimation();
                }

                // Pattern 2 delegates to the app's own screen; any other pattern, or a null
                // config, uses the built-in dialog.
                if (config != null && config.getPattern() == 2) {
                    // entryList模式
                    if (EvaluationApi.getInstance().getOnEvaluationEventListener() != null) {
                        EvaluationOpenEntry evaluationOpenEntry = new EvaluationOpenEntry();
                        EvaluationConfig evaluationConfig = SessionManager.getInstance().getEvaluationManager().getEvaluationConfig(exchange);
                        evaluationOpenEntry.setEvaluationEntryList(evaluationConfig.getEvaluationEntryList());
                        evaluationOpenEntry.setType(evaluationConfig.getType());
                        evaluationOpenEntry.setTitle(evaluationConfig.getTitle());
                        evaluationOpenEntry.setExchange(exchange);
                        evaluationOpenEntry.setSessionId(EvaluationManager.getLastSessionId(exchange));
                        evaluationOpenEntry.setResolvedEnabled(evaluationConfig.getResolvedEnabled());
                        evaluationOpenEntry.setResolvedRequired(evaluationConfig.getResolvedRequired());
                        EvaluationApi.getInstance().getOnEvaluationEventListener().onEvaluationMessageClick(evaluationOpenEntry, context);
                    } else {
                        ToastUtil.showLongToast("请自定义评价界面");
                    }
                } else {
                    // dialog 模式
                    evaluationDialog();
                }
            } else {
                ToastUtil.showToast(R.string.ysf_evaluation_time_out);
            }
        } else {
            // Reached in both the disabled and the already-evaluated states.
            ToastUtil.showLongToast("当前状态不能评价");
        }
    }

    public void setEnable(boolean enable) {
        this.enable = enable;

        updateState();
    }

    public void updateState() {
        // Enabled means the manager's per-exchange state; disabled overrides it regardless.
        state = enable ? EvaluationManager.getLastSessionEvaluateState(exchange) : STATE_DISABLED;
        updateViewState();
        // A stored count of exactly 4 triggers the shake; animate then saves -1, so later updates
        // do not shake again until the manager stores 4 again.
        boolean needAnimation = EvaluationManager.getLastSessionCount(exchange) == 4;
        if (enable && needAnimation) {
            animate();
        }
    }

    public void animate() {
        if (evaluateViewList == null) {
            return;
        }

        // Shakes only while evaluable and while no dialog from this instance is showing.
        if (state == Evaluator.STATE_ENABLED) {
            if (evaluationDialog == null || !evaluationDialog.isShowing()) {
                EvaluationManager.saveLastSessionCount(exchange, -1);
                // Rotates between 0 and -8 degrees about the centre. CycleInterpolator(3) gives
                // three swings per 400 ms run, which starts after an 800 ms offset; repeatCount 4
                // means five runs in all.
                RotateAnimation animation = new RotateAnimation(0, -8, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setInterpolator(new CycleInterpolator(3));
                animation.setDuration(400);
                animation.setStartOffset(800);
                animation.setRepeatCount(4);

                if (ivStarList != null && ivStarList.get(0) != null) {
                    ivStarList.get(0).startAnimation(animation);
                }
            }
        }
    }

    private void evaluationDialog() {
        // A fresh dialog is built per click and replaces the field that animate and the submit
        // callback read.
        evaluationDialog = new EvaluationDialog(context, exchange);
        evaluationDialog.setCanceledOnTouchOutside(false);
        evaluationDialog.setOnEvaluationDialogListener(new EvaluationDialog.OnEvaluationDialogListener() {

            @Override
            public void onSubmit(int score, List<String> tags, String evaluationId, String evaluateInvited, int resolved) {
                onSubmitEvaluation(score, tags, evaluationId, evaluateInvited, resolved);
            }
        });
        evaluationDialog.show();
    }

    private void onSubmitEvaluation(int score, List<String> tagsSelected, String evaluationId, String evaluateInvited, int resolved) {
        // The button stays disabled until the callback answers, which blocks duplicate
        // submissions.
        evaluationDialog.setSubmitBtnEnabled(false);
        evaluationDialog.setIsSubmitting(true);
        SessionManager.getInstance().getEvaluationManager().doEvaluate(exchange, score, evaluationId, tagsSelected, evaluateInvited, resolved, new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String result, Throwable exception) {
                // On success the dialog is cancelled and the field cleared, so animate no longer
                // treats it as open.
                if (code == ResponseCode.RES_SUCCESS && evaluationDialog != null) {
                    evaluationDialog.cancel();
                    evaluationDialog = null;
                } else if (code != ResponseCode.RES_SUCCESS && evaluationDialog != null && evaluationDialog.isShowing()) {
                    evaluationDialog.setSubmitBtnEnabled(true);
                    evaluationDialog.setIsSubmitting(false);
                    ToastUtil.showToast(context.getString(R.string.ysf_network_error));
                }
            }
        });
    }

    private void updateViewState() {

        // Listeners are told the new state even when no entry view has been added.
        if(Evaluation.getInstance().getOnEvaluationEventListener() != null){
            Evaluation.getInstance().getOnEvaluationEventListener().onEvaluationStateChange(state);
        }
        if(EvaluationApi.getInstance().getOnEvaluationEventListener() != null){
            EvaluationApi.getInstance().getOnEvaluationEventListener().onEvaluationStateChange(state);
        }

        if (evaluateViewList == null) {
            return;
        }

        for (View evaluateView : evaluateViewList) {
            // Views are enabled in both the enabled and the evaluated states.
            ViewUtils.setEnabled(evaluateView, state != STATE_DISABLED);
        }

        if (ivStarList != null && evaluateViewList != null) {
            for (int i = 0; i < ivStarList.size(); i++) {
                ImageView imageView = ivStarList.get(i);
                // The evaluated state with a done URL loads that image at the title-bar icon size;
                // every other case sets the drawable level to the state value 0, 1 or 2.
                if (state == STATE_COMPLETE && !TextUtils.isEmpty(evaluatorDoneUrlList.get(i)) && context != null) {
                    // 按标题栏图标尺寸加载已评价图标
                    int pxSize = (int) context.getResources().getDimension(R.dimen.ysf_title_bar_icon_size);
                    ImageLoaderKit.displayImage(evaluatorDoneUrlList.get(i), imageView, pxSize, pxSize);
                } else {
                    imageView.setImageLevel(state);
                }
            }

            for (ImageView imageView : ivStarList) {
            }

            // Disabling stops any shake still running on the first icon.
            if (state == STATE_DISABLED && ivStarList.get(0) != null) {
                ivStarList.get(0).clearAnimation();
            }
        }
    }
}
