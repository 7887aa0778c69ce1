/*
 * Renders an order-status bot template message as a label, a grey title line and one button per
 * template action, built fresh into a container on each bind. inflateContentView must run before
 * bindContent, because it looks up the two views that bindContent fills. Button text colour and
 * background come from the app's UICustomization, the company theme colour or built-in defaults. A
 * click on a "url" action with a target goes to the app's click listener. Any other click sends a
 * custom text message, but only while the template is still clickable.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder.bot;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.unicorn.UnicornImpl;
import com.qiyukf.unicorn.ysfkit.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.ysfkit.unicorn.api.UICustomization;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.OrderStatusTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.uicustom.UIConfigManager;
import com.qiyukf.unicorn.ysfkit.unicorn.uicustom.UIConfigUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ScreenUtils;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ToastUtil;

public class TemplateHolderOrderStatus extends TemplateHolderBase {

    private TextView tvLabel;
    private LinearLayout actionContainer;

    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_order_status;
    }

    @Override
    protected void inflateContentView() {
        tvLabel = (TextView) findViewById(R.id.ysf_tv_order_status_label);
        actionContainer = (LinearLayout) findViewById(R.id.ysf_order_status_action_container);
    }

    @Override
    protected void bindContent() {
        // The cast assumes this holder is only bound to messages whose attachment is an
        // OrderStatusTemplate.
        OrderStatusTemplate t = (OrderStatusTemplate) message.getAttachment();
        tvLabel.setText(t.getLabel());
        // Clears the title and buttons added by an earlier bind, so binding again does not stack
        // duplicates.
        actionContainer.removeAllViews();

        // Inflating with the container as parent but attachToRoot false gives the view
        // LinearLayout params without attaching it, so addView below attaches it exactly once.
        TextView tvTitle = (TextView) LayoutInflater.from(context).inflate(
                R.layout.ysf_message_item_bot_text, actionContainer, false);
        tvTitle.setTextSize(14);
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.ysf_grey_666666));
        tvTitle.setText(t.getTitle());
        actionContainer.addView(tvTitle);

        for (final OrderStatusTemplate.Action action : t.getActionList()) {
            TextView tv = (TextView) LayoutInflater.from(context).inflate(
                    R.layout.ysf_message_item_bot_button, actionContainer, false);
            UICustomization customization = UnicornImpl.getOptions().uiCustomization;
            // A colour value of zero counts as unset, so the button falls back to white text.
            if (customization != null && customization.robotBtnTextColor != 0) {
                tv.setTextColor(customization.robotBtnTextColor);
            } else {
                int btnTextColor = (context.getResources().getColor(R.color.ysf_white));
                tv.setTextColor(btnTextColor);
            }

            //如果开启的定制化，更改提交按钮
            if (UIConfigManager.getInstance().isOpenUICustom() && tv.getBackground() != null) {
                tv.setBackgroundDrawable(UIConfigUtil.getThemeBtnBack(UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor()));
            } else {
                if (customization != null && customization.robotBtnBack != 0) {
                    tv.setBackgroundResource(customization.robotBtnBack);
                } else {
                    tv.setBackgroundResource(R.drawable.ysf_evaluator_btn_first_bg);
                }
            }


            tv.setText(action.getValid_operation());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // URL actions skip the clickable check; if no listener is registered, the
                    // click does nothing.
                    if ("url".equals(action.getType()) && !TextUtils.isEmpty(action.getTarget())) {
                        OnMessageItemClickListener listener = UnicornImpl.getOptions().onMessageItemClickListener;
                        if (listener != null) {
                            listener.onURLClicked(context, action.getTarget());
                        }
                    } else {
                        // Other actions, including a "url" action with an empty target, re-check
                        // the flag at click time and show a toast instead of sending when it is
                        // false.
                        if (!isTmpBtnIsClick()){
                            ToastUtil.showToast(R.string.ysf_robot_msg_invalid);
                            return;
                        }
                        sendCustomTextMessage(action.getTarget(), action.getParams(), action.getValid_operation());
                    }
                }
            });

            // A disabled button receives no clicks, so the button's enabled state follows the
            // clickable flag as it was at bind time.
            if (isTmpBtnIsClick()){
                tv.setEnabled(true);
            }else {
                tv.setEnabled(false);
            }

            // This cast holds because the inflate call above used a LinearLayout as parent; the
            // 10dp top margin spaces each button below the view before it.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
            params.topMargin = ScreenUtils.dp2px(10);
            actionContainer.addView(tv, params);
        }
    }
}
