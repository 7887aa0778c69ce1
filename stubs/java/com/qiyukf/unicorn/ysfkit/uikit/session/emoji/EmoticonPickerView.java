package com.qiyukf.unicorn.ysfkit.uikit.session.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.qiyukf.unicorn.ysfkit.uikit.session.module.input.BottomLayoutHelper;

/**
 * Stand-in for the customer-service kit's emoji panel: a page of 27 emoji plus a delete key, shown
 * by EmojiAdapter; a tap goes to the listener.
 */
public class EmoticonPickerView extends LinearLayout {
    private static final int PAGE = 27;
    private IEmoticonSelectedListener listener;

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        showPage(0);
    }

    private void showPage(int index) {
        removeAllViews();
        GridView grid = new GridView(getContext());
        grid.setNumColumns(7);
        grid.setAdapter(new EmojiAdapter(getContext(), index * PAGE));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (listener == null) {
                return;
            }
            int emoji = index * PAGE + position;
            if (position == PAGE || emoji >= EmojiManager.getDisplayCount()) {
                listener.onEmojiSelected("/DEL");
            } else {
                listener.onEmojiSelected(EmojiManager.getDisplayText(emoji));
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void refreshHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = BottomLayoutHelper.getEmotionPagerHeight();
            setLayoutParams(lp);
        }
    }
}
