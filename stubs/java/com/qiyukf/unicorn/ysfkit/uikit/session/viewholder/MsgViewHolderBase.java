package com.qiyukf.unicorn.ysfkit.uikit.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.session.module.list.MsgAdapter;

/**
 * Stand-in for the customer-service kit's chat row: a bubble frame holding the row kind's content
 * layout, inflated once (inflateContentView) and bound to each message (bindContentView).
 */
public abstract class MsgViewHolderBase {
    protected Context context;
    protected IMMessage message;
    protected View view;
    protected FrameLayout contentContainer;
    private MsgAdapter adapter;

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    public View getView(MsgAdapter adapter, ViewGroup parent) {
        this.adapter = adapter;
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.ysf_message_item, parent, false);
        contentContainer = view.findViewById(R.id.message_item_content);
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        inflateContentView();
        return view;
    }

    public void refresh(IMMessage message) {
        this.message = message;
        int bg = isReceivedMessage() ? leftBackground() : rightBackground();
        if (bg != 0) {
            contentContainer.setBackgroundResource(bg);
        }
        bindContentView();
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected int leftBackground() {
        return R.drawable.ysf_msg_back_left_selector;
    }

    protected int rightBackground() {
        return R.drawable.ysf_msg_blue_back_rigth_selector;
    }

    protected MsgAdapter getAdapter() {
        return adapter;
    }
}
