package com.netease.nim.uikit.common.ui.drop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the NetEase IM kit's layer that drew a dragged unread bubble (drag-to-clear is not kept). */
public class DropCover extends View {
    public DropCover(Context context) {
        super(context);
    }

    public DropCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
