/*
 * Renders an action-list bot message as a label followed by one button per action, rebuilt on
 * every bind. Each button takes its text color and background from the UI customization when those
 * values are nonzero, otherwise from built-in defaults. Tapping a "url" action opens its target.
 * Any other action sends a custom text message, but only while isTmpBtnIsClick reports true;
 * otherwise a toast says the message is no longer valid.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder.bot;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.unicorn.UnicornImpl;
import com.qiyukf.unicorn.ysfkit.unicorn.api.UICustomization;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.ActionListTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ScreenUtils;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ToastUtil;

public class TemplateHolderActionList extends TemplateHolderBase {

    private TextView tvLabel;
    private LinearLayout llActionList;

    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_action_list;
    }

    @Override
    protected void inflateContentView() {
        tvLabel = (TextView) findViewById(R.id.ysf_tv_action_list_label);
        llActionList = (LinearLayout) findViewById(R.id.ysf_ll_action_list_action_container);
    }

    @Override
    protected void bindContent() {
        ActionListTemplate bodyContent = (ActionListTemplate) message.getAttachment();
        tvLabel.setText(bodyContent.getLabel());

        // The holder can be rebound to another message, so previous buttons are removed before new
        // ones are added.
        llActionList.removeAllViews();

        for (final ActionListTemplate.Action action : bodyContent.getActionList()) {
            TextView btnAction = (TextView) LayoutInflater.from(context).inflate(R.layout.ysf_message_item_bot_button, llActionList, false);
            // A zero color or background value means unset, which is why both checks require
            // nonzero before overriding the defaults.
            UICustomization uiCustomization = UnicornImpl.getOptions().uiCustomization;
            if (uiCustomization != null && uiCustomization.robotBtnTextColor != 0) {
                btnAction.setTextColor(uiCustomization.robotBtnTextColor);
            } else {
                btnAction.setTextColor(context.getResources().getColor(R.color.ysf_blue_5092e1));
            }
            if (uiCustomization != null && uiCustomization.robotBtnBack != 0) {
                btnAction.setBackgroundResource(uiCustomization.robotBtnBack);
            } else {
                btnAction.setBackgroundResource(R.drawable.ysf_btn_white_blue_bg_selector);
            }
            btnAction.setText(action.getP_name());
            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals("url", action.getType())) {
                        onClickUrl(action.getTarget());
                    } else {
                        // Non-url actions are gated: once the template's buttons are no longer
                        // clickable, the tap only shows a toast and sends nothing.
                        if (!isTmpBtnIsClick()) {
                            ToastUtil.showToast(R.string.ysf_robot_msg_invalid);
                            return;
                        }
                        sendCustomTextMessage(action.getTarget(), action.getParams(), action.getP_name());
                    }
                }
            });
            // Inflating with llActionList as the parent yields LinearLayout params, which makes
            // the cast valid; every button, including the first, gets a 15dp top margin.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnAction.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dp2px(15);
            llActionList.addView(btnAction, layoutParams);
        }
    }
}
