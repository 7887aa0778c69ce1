/*
 * Renders an activity bot message. It shows an optional image, the content text, and one action
 * button that opens the action's URL.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder.bot;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.ImageLoaderKit;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.ActivityTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ScreenUtils;

public class TemplateHolderActivity extends TemplateHolderBase {

    private ImageView imageView;
    private TextView tvLabel;
    private TextView btnAction;

    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_activity;
    }

    @Override
    protected void inflateContentView() {
        imageView = (ImageView) findViewById(R.id.ysf_iv_activity_img);
        tvLabel = (TextView) findViewById(R.id.ysf_tv_activity_label);
        btnAction = (TextView) findViewById(R.id.ysf_btn_activity_action);
    }

    @Override
    protected void bindContent() {
        final ActivityTemplate bodyContent = (ActivityTemplate) message.getAttachment();
        // The image is hidden when absent so a recycled holder does not keep showing an earlier
        // message's picture.
        if (!TextUtils.isEmpty(bodyContent.getImg())) {
            imageView.setVisibility(View.VISIBLE);
            // The load is bounded to the bubble's maximum width and a fixed 92dp height.
            int width = (int) context.getResources().getDimension(R.dimen.ysf_bubble_max_width);
            int height = ScreenUtils.dp2px(92);
            ImageLoaderKit.displayImage(bodyContent.getImg(), imageView, width, height);
        } else {
            imageView.setVisibility(View.GONE);
        }
        tvLabel.setText(bodyContent.getContent());
        // A non-null action is expected here, since both its label and its URL are read without a
        // check.
        btnAction.setText(bodyContent.getAction().getLabel());
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from the captured attachment at click time, not copied when the
                // message is bound.
                onClickUrl(bodyContent.getAction().getUrl());
            }
        });
    }
}
