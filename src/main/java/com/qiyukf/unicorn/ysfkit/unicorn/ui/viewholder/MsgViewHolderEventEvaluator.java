/*
 * Binds an evaluation message. The attachment's display text is shown in the title as HTML, and
 * the button's label, colours, visibility and enabled state are chosen from the attachment's
 * flags. A click first checks the evaluation time window through EvaluationIsTimeOut. It then
 * routes either to a host-supplied listener or to the built-in evaluation dialog, depending on the
 * config pattern. generateEntry copies attachment and config fields into an EvaluationOpenEntry
 * for the EvaluationApi listener path.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder;

import android.view.View;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.unicorn.Evaluation;
import com.qiyukf.unicorn.ysfkit.unicorn.api.evaluation.EvaluationApi;
import com.qiyukf.unicorn.ysfkit.unicorn.api.evaluation.entry.EvaluationOpenEntry;
import com.qiyukf.unicorn.ysfkit.unicorn.cache.UnicornPreferences;
import com.qiyukf.unicorn.ysfkit.unicorn.model.CompanySettingResponse;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.EvaluationConfig;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.request.EvaluationAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.session.SessionManager;
import com.qiyukf.unicorn.ysfkit.unicorn.uicustom.UIConfigManager;
import com.qiyukf.unicorn.ysfkit.unicorn.uicustom.UIConfigUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.util.HtmlEx;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ToastUtil;

public class MsgViewHolderEventEvaluator extends MsgViewHolderEventBase {

    /**
     * Kept as a field so generateEntry and EvaluationIsTimeOut can read the attachment bound most
     * recently.
     */
    private EvaluationAttachment evaluationAttachment;

    @Override
    protected void bindContentView() {
        super.bindContentView();
        evaluationAttachment = (EvaluationAttachment) message.getAttachment();
        final EvaluationConfig evaluationConfig = evaluationAttachment.getEvaluationConfig();
        int evaluationMaxWidth = (int) context.getResources().getDimension(R.dimen.ysf_bubble_content_rich_image_max_width);
        HtmlEx.displayHtmlText(ysfTvMsgEventBaseTitle, evaluationAttachment.getDisplayText().toString(), evaluationMaxWidth, message.getSessionId());
        //评价中心
        ysfBtnMsgEventBase.setVisibility(View.VISIBLE);
        ysfDividerEvaluationEventLine.setVisibility(View.VISIBLE);
        // Each bind resets the button and divider to visible first, so a hidden state from an
        // earlier bind does not stay. Only an evaluated message without multi-evaluation hides
        // them again, though its label and colours are still set.
        if (evaluationAttachment.isEvaluated()) {
            if (!evaluationAttachment.isOpenMultiEvaluator()) {
                //不展示修改评价
                ysfBtnMsgEventBase.setVisibility(View.GONE);
                ysfDividerEvaluationEventLine.setVisibility(View.GONE);
            }
            //已评价
            ysfBtnMsgEventBase.setText("修改评价");
            ysfBtnMsgEventBase.setTextColor(context.getResources().getColor(R.color.ysf_grey_666666));
            ysfBtnMsgEventBase.setBackgroundResource(R.drawable.ysf_holder_event_btn_bg);
        } else if (evaluationAttachment.getEvaluationTimes() > 0) {
            //再次评价
            ysfBtnMsgEventBase.setText("再次评价");
            ysfBtnMsgEventBase.setTextColor(context.getResources().getColor(R.color.ysf_grey_666666));
            ysfBtnMsgEventBase.setBackgroundResource(R.drawable.ysf_holder_event_btn_bg);
        } else {
            //立即评价
            //设置背景
            if (UIConfigManager.getInstance().isOpenUICustom()) {
                CompanySettingResponse companySettingResponse = UIConfigManager.getInstance()
                        .getCompanySettingResponse();
                // With server UI customisation on, the first-time button is tinted from the
                // company's dialog colour instead of the bundled drawable.
                ysfBtnMsgEventBase.setBackgroundDrawable(UIConfigUtil.getThemeBtnBack(companySettingResponse.getDialogColor()));
            } else {
                ysfBtnMsgEventBase.setBackgroundResource(R.drawable.ysf_evaluator_btn_first_bg);
            }
            ysfBtnMsgEventBase.setTextColor(context.getResources().getColor(R.color.ysf_white));
            ysfBtnMsgEventBase.setText("立即评价");
        }
        // This runs after the label branches, so a clicked-evaluator flag overrides whichever
        // label and colour were chosen: the button reads 已评价 in grey and is disabled.
        if (evaluationAttachment.isClickEvaluator()) {
            ysfBtnMsgEventBase.setEnabled(false);
            ysfBtnMsgEventBase.setTextColor(context.getResources().getColor(R.color.ysf_grey_999999));
            ysfBtnMsgEventBase.setText("已评价");
        } else {
            ysfBtnMsgEventBase.setEnabled(true);
        }
        // The listener uses the evaluationConfig captured at this bind. When the window check
        // passes and the pattern is 2, the click goes to the Evaluation listener if one is set,
        // else to the EvaluationApi listener, and otherwise a toast is shown. Any other pattern
        // opens the built-in dialog.
        ysfBtnMsgEventBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去评价
                if (EvaluationIsTimeOut(evaluationConfig)) {
                    //评价未超时
                    if (evaluationConfig.getPattern() == 2) {
                        if (Evaluation.getInstance().getOnEvaluationEventListener() != null) {
                            Evaluation.getInstance().getOnEvaluationEventListener().onEvaluationMessageClick(message);
                        } else if (EvaluationApi.getInstance().getOnEvaluationEventListener() != null) {
                            EvaluationApi.getInstance().getOnEvaluationEventListener().onEvaluationMessageClick(generateEntry(evaluationAttachment), context);
                        } else {
                            ToastUtil.showLongToast("请自定义评价界面");
                        }
                    } else {
                        SessionManager.getInstance().getEvaluationManager().showEvaluationDialog(context, message);
                    }
                } else {
                    ToastUtil.showToast(R.string.ysf_evaluation_time_out);
                }
            }
        });
    }

    /**
     * Returns true while evaluation is still allowed: when no time is stored for this session (0),
     * or when now is earlier than the stored time plus getEvaluationTimeout minutes. For example,
     * a timeout of 30 gives 30 × 60 × 1000 = 1,800,000 ms, so a stored time T accepts clicks until
     * T + 1,800,000.
     */
    private boolean EvaluationIsTimeOut(EvaluationConfig evaluationConfig) {
        //评价时间未超时
        boolean isTime;
        long evaluationTime = UnicornPreferences.getMultiEvaluationTime(String.valueOf(evaluationAttachment.getSessionId()));
        if (evaluationTime == 0) {
            isTime = true;
        } else {
            long clickTime = System.currentTimeMillis();
            // The L suffixes keep the minutes-to-milliseconds product in long arithmetic.
            long limitClick = evaluationConfig.getEvaluationTimeout() * 60L * 1000L;//单位毫秒
            if (clickTime < evaluationTime + limitClick) {
                isTime = true;
            } else {
                isTime = false;
            }
        }
        return isTime;
    }


    /**
     * Exchange is taken from the message's session id, while sessionId comes from the attachment.
     * The last remark and last evaluation carry the previous answer so the host's screen can
     * prefill it.
     */
    private EvaluationOpenEntry generateEntry(EvaluationAttachment attachment) {
        EvaluationOpenEntry entry = new EvaluationOpenEntry();
        entry.setEvaluationEntryList(attachment.getEvaluationConfig().getEvaluationEntryList());
        entry.setExchange(message.getSessionId());
        entry.setLastRemark(attachment.getRemarks());
        entry.setLastSource(attachment.getEvaluation());
        entry.setSessionId(attachment.getSessionId());
        entry.setTitle(attachment.getEvaluationConfig().getTitle());
        entry.setType(attachment.getEvaluationConfig().getType());
        entry.setResolvedEnabled(attachment.getEvaluationConfig().getResolvedEnabled());
        entry.setResolvedRequired(attachment.getEvaluationConfig().getResolvedRequired());
        return entry;
    }
}
