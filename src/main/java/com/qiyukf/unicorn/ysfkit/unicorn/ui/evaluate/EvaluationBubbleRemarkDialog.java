/*
 * Bottom-sheet dialog for typing a free-text evaluation remark, prefilled with the remark given to
 * the constructor. The constructor inflates the layout, wires the views and fills the text and
 * counter, so the dialog is usable before show(). Each edit updates an "n/200" counter and turns
 * the submit button on. Submit passes the current text to the DoneCallback and dismisses the
 * dialog; the close icon cancels it instead.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.evaluate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.unicorn.uicustom.UIConfigManager;

public class EvaluationBubbleRemarkDialog extends Dialog implements View.OnClickListener {

    private View contentView;

    private String remark;

    private TextView ysfTvEvaluatorRemarkWordCountBubble;

    private Button ysfEvaluationBubbleRemarkSubmit;

    private ImageView ysfEvaluationBubbleRemarkClose;

    public EvaluationBubbleRemarkDialog(Context context, String remark) {
        // init() runs here, so the views exist as soon as the dialog is constructed.
        super(context, R.style.ysf_popup_dialog_style);
        this.remark = remark;
        init();
    }

    private DoneCallback callback;

    public void setDoneCallback(DoneCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on first show, after the content view is set, and stretches the window to full
        // width at the bottom of the screen.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }

    private void init() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.ysf_dialog_evaluation_bubble_remark, null);
        setContentView(contentView);
        // The back key and touches outside do not close the dialog; only the close icon or submit
        // do.
        setCancelable(false);
        findView();
        initView();
    }

    private void findView() {
        ysfEvaluationBubbleRemarkClose = (ImageView) contentView.findViewById(R.id.ysf_evaluation_bubble_remark_close);
        ysfTvEvaluatorRemarkWordCountBubble =
                (TextView) contentView.findViewById(R.id.ysf_tv_evaluator_remark_word_count_bubble);
        ysfEvaluationBubbleRemarkSubmit =
                (Button) contentView.findViewById(R.id.ysf_evaluation_bubble_remark_submit);
        ysfEvaluationBubbleRemarkSubmit.setOnClickListener(this);
        ysfEvaluationBubbleRemarkClose.setOnClickListener(this);
        UIConfigManager.getInstance().processStyleColor(ysfEvaluationBubbleRemarkSubmit);

        //监听输入
        getYsfEvaluationBubbleEtRemark().addTextChangedListener(watcher);
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //显示字数
            ysfTvEvaluatorRemarkWordCountBubble.setText(s.length() + "/200");

            //设置提交按钮
            setSubmitBtnEnabled(true);
        }
    };


    private void initView(){
        // The counter is set directly from the constructor's remark; a null or empty remark gives
        // "0/200".
        setSubmitBtnEnabled(false);
        if (TextUtils.isEmpty(remark)) {
            ysfTvEvaluatorRemarkWordCountBubble.setText("0/200");
        } else {
            ysfTvEvaluatorRemarkWordCountBubble.setText(remark.length() + "/200");
        }

        getYsfEvaluationBubbleEtRemark().setText(remark);
    }

    private EditText getYsfEvaluationBubbleEtRemark() {
        // The field is looked up again on every call rather than kept in a field.
        return (EditText) contentView.findViewById(R.id.ysf_evaluation_bubble_et_remark);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ysf_evaluation_bubble_remark_submit) { // 保存额外需要填写的信息
            // The callback is called without a null check, so setDoneCallback must be called
            // before the user can tap submit.
            callback.onfillInDone(getYsfEvaluationBubbleEtRemark().getText().toString());
            dismiss();
        }else if (v.getId() == R.id.ysf_evaluation_bubble_remark_close) { // 关闭
            // cancel() also runs any cancel listener, which the submit path's dismiss() does not.
            cancel();
        }
    }

    public interface DoneCallback {

        void onfillInDone(String remark);

    }

    /**
     * 设置提交button的是否可以点击
     */
    public void setSubmitBtnEnabled(boolean enable) {
        // The null check covers calls made before findView has found the button.
        if (ysfEvaluationBubbleRemarkSubmit != null) {
            this.ysfEvaluationBubbleRemarkSubmit.setEnabled(enable);
        }
    }
}
