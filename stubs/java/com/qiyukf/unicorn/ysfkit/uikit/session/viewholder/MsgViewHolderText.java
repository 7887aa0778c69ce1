package com.qiyukf.unicorn.ysfkit.uikit.session.viewholder;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.qiyukf.unicorn.ysfkit.R;

/** Stand-in for the customer-service kit's text row: the message's text in the bubble. */
public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView bodyTextView;

    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = (TextView) findViewById(R.id.ysf_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        setText(bodyTextView);
    }

    protected void setText(TextView tv) {
        tv.setText(message.getContent());
    }
}
