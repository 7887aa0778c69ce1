package com.netease.nim.uikit.common.ui.drop;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Stand-in for the NetEase IM kit's unread bubble: a text showing the count. */
public class DropFake extends AppCompatTextView {
    public DropFake(Context context) {
        super(context);
    }

    public DropFake(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
