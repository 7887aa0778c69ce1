package com.netease.nim.uikit.common.ui.listview;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the NetEase IM kit's message list view. */
public class MessageListView extends AutoRefreshListView {
    public MessageListView(Context context) {
        super(context);
    }

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
