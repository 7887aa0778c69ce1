package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.TextViewSpanClickableMovementMethod;

/** Stand-in for the NetEase IM kit's text message: emoji pictures and tappable mentions. */
public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView text;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    public void inflateContentView() {
        text = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    public void bindContentView() {
        MoonUtil.identifyExpression(context, text, message.getContent(), 0, message, getMsgAdapter().getToAppPageHelper());
        text.setMovementMethod(TextViewSpanClickableMovementMethod.getInstance());
    }
}
