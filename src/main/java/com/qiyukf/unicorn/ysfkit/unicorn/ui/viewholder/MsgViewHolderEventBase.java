/*
 * Base for event-style chat bubbles that share one layout: a title text, a single action button,
 * and a divider row above it. inflateContentView stores those views in protected fields. The two
 * subclasses here read those fields in bindContentView after calling super.bindContentView, which
 * only sets the bubble background. The background comes from UICustomization when its left or
 * right value is positive, and otherwise from a bundled selector.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.session.helper.ClickMovementMethod;
import com.qiyukf.unicorn.ysfkit.uikit.session.viewholder.MsgViewHolderBase;
import com.qiyukf.unicorn.ysfkit.unicorn.UnicornImpl;
import com.qiyukf.unicorn.ysfkit.unicorn.api.UICustomization;

public abstract class MsgViewHolderEventBase extends MsgViewHolderBase {

    protected TextView ysfTvMsgEventBaseTitle;

    protected Button ysfBtnMsgEventBase;

    protected LinearLayout ysfLlMsgEventBaseBtnParent;

    protected LinearLayout ysfDividerEvaluationEventLine;

    @Override
    protected int getContentResId() {
        return R.layout.ysf_msg_holder_event_base;
    }

    @Override
    protected void inflateContentView() {
        ysfTvMsgEventBaseTitle = (TextView) findViewById(R.id.ysf_tv_msg_event_base_title);
        ysfBtnMsgEventBase = (Button) findViewById(R.id.ysf_btn_msg_event_base);
        ysfLlMsgEventBaseBtnParent = (LinearLayout) findViewById(R.id.ysf_ll_msg_event_base_btn_parent);
        ysfDividerEvaluationEventLine = (LinearLayout) findViewById(R.id.ysf_divider_evaluation_event_line);

        // The touch listener on the title lets the HTML text set by subclasses react to taps
        // inside the text rather than only to the whole view.
        ysfTvMsgEventBaseTitle.setOnTouchListener(ClickMovementMethod.newInstance());
    }

    @Override
    protected void bindContentView() {
        // 背景
        contentContainer.setBackgroundResource(isReceivedMessage() ? leftBgResId() : rightBgResId());
    }

    @Override
    protected int leftBackground() {
        return super.leftBackground();
    }

    @Override
    protected int rightBackground() {
        return super.rightBackground();
    }

    /**
     * A customization value of 0 or less, or a null UICustomization, falls back to the bundled
     * selector. For example, msgItemBackgroundLeft = 0 gives ysf_msg_back_left_selector.
     */
    protected int leftBgResId() {
        UICustomization uiCustomization = UnicornImpl.getOptions().uiCustomization;
        return uiCustomization != null && uiCustomization.msgItemBackgroundLeft > 0 ?
                uiCustomization.msgItemBackgroundLeft : R.drawable.ysf_msg_back_left_selector;
    }

    protected int rightBgResId() {
        UICustomization uiCustomization = UnicornImpl.getOptions().uiCustomization;
        return uiCustomization != null && uiCustomization.msgItemBackgroundRight > 0 ?
                uiCustomization.msgItemBackgroundRight : R.drawable.ysf_msg_blue_back_rigth_selector;
    }
}
