/*
 * A root FrameLayout for the message screen that infers from its own size changes when the soft
 * keyboard opens or closes, and drives the bottom panel and emoji picker found among its
 * descendants. onLayout compares each bottom edge with the largest one seen to set the keyboard
 * flag. onMeasure uses height jumps larger than the status plus navigation bar height to collapse
 * or reveal the panel. onGlobalLayout turns such jumps into a keyboard height for
 * BottomLayoutHelper and refreshes both views' heights. Each of the three keeps its own baseline,
 * and onConfigurationChanged resets all three together with the bar heights.
 */
package com.qiyukf.unicorn.ysfkit.uikit.session.module.input;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qiyukf.unicorn.ysfkit.uikit.session.emoji.EmoticonPickerView;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ScreenUtils;

public class MessageRootLayout extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "CustomRootLayout";

    private MessageBottomContainer bottomContainer;
    private EmoticonPickerView emoticonPickerView;

    /**
     * Result of the comparison in onLayout; onMeasure reads it to decide whether a height gain
     * should reveal the panel.
     */
    private boolean isKeyboardShowing = false;
    private int statusBarHeight;
    private int navBarHeight;
    /**
     * Threshold: a height change no larger than both bars together is treated as a system bar
     * change, not the keyboard.
     */
    private int systemUiHeight;
    /**
     * Measured height from the previous pass; -1 means there is no baseline yet.
     */
    private int oldHeight = -1;

    public MessageRootLayout(@NonNull final Context context) {
        super(context);
        init();
    }

    public MessageRootLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageRootLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MessageRootLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        getViewTreeObserver().addOnGlobalLayoutListener(this);

        statusBarHeight = ScreenUtils.getStatusBarHeight();
        navBarHeight = ScreenUtils.getNavBarHeight();
        systemUiHeight = statusBarHeight + navBarHeight;
    }

    /**
     * Largest bottom edge seen so far; 0 means unset, which also skips keyboard detection in
     * onLayout.
     */
    private int maxBottom = 0;

    /**
     * Records the state and forwards it to the bottom container so that its visibility guard
     * matches.
     */
    protected void onKeyboardShowing(final boolean isShowing) {
        isKeyboardShowing = isShowing;
        MessageBottomContainer bottomContainer = getBottomContainer(this);
        if (bottomContainer != null) {
            bottomContainer.setKeyboardShowing(isShowing);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        if (h >= 0) {
            if (oldHeight < 0) {
                oldHeight = h;
            } else {
                // A positive dh means the layout shrank. With systemUiHeight 200, a drop from 2000
                // to 1200 gives dh 800 and collapses the panel, while a gain of 800 reveals it
                // only if the keyboard flag is set.
                int dh = oldHeight - h;
                oldHeight = h;
                if (dh != 0) {
                    MessageBottomContainer bottomContainer = getBottomContainer(this);
                    if (null != bottomContainer) {
                        if (dh > systemUiHeight) {
                            bottomContainer.setHide(true);
                        } else if (dh < -systemUiHeight && isKeyboardShowing) {
                            bottomContainer.show();
                        }
                    }
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (0 != maxBottom) {
            // Example: maxBottom 2000 and bottom 1200 give b 800, which matches no bar height, so
            // the keyboard counts as showing; a bottom of 2000 again gives 0 and clears the flag.
            int b = Math.abs(maxBottom - bottom);

            // A difference equal to exactly one bar or to both bars is taken as a system bar
            // change.
            if (0 == b || b == statusBarHeight || b == navBarHeight || b == systemUiHeight) {
                onKeyboardShowing(false);
            } else {
                onKeyboardShowing(true);
            }
        }
        if (maxBottom + systemUiHeight < bottom) {      //maxBottom是系统初始化时候的布局空间，一般情况下，layout方法会被多次调用，导致maxBottom被赋值很多次，所以做一次判断
            maxBottom = bottom;
        }
    }

    /**
     * Height baseline for onGlobalLayout, kept apart from oldHeight.
     */
    private int lastHeight = 0;

    @Override
    public void onGlobalLayout() {
        int h = getHeight();

        // The first call only records the baseline; a height of 0 leaves it unset, so the next
        // call records again.
        if (lastHeight == 0) {
            lastHeight = h;
            return;
        }
        if (lastHeight == h) return;

        int dh = Math.abs(lastHeight - h);
        // Small changes return without moving the baseline, so later heights are still compared
        // with the last large jump.
        if (dh <= systemUiHeight) return;

        lastHeight = h;

        // Example: lastHeight 2000, h 1200 and systemUiHeight 200 give dh 800, which is passed on
        // as the keyboard height; the two views re-read their heights only when the helper returns
        // true.
        if (BottomLayoutHelper.setKeyboardHeight(dh)) {
            MessageBottomContainer bottomContainer = getBottomContainer(this);
            if (bottomContainer != null) {
                bottomContainer.refreshHeight();
            }
            EmoticonPickerView emoticonPickerView = getEmoticonPickerView(this);
            if (emoticonPickerView != null) {
                emoticonPickerView.refreshHeight();
            }
        }
    }

    /**
     * Caches the first match; a miss is not cached, so later calls search the tree again.
     */
    private MessageBottomContainer getBottomContainer(@NonNull final View view) {
        if (bottomContainer == null) {
            bottomContainer = findView(MessageBottomContainer.class, view);
        }
        return bottomContainer;
    }

    private EmoticonPickerView getEmoticonPickerView(@NonNull final View view) {
        if (emoticonPickerView == null) {
            emoticonPickerView = findView(EmoticonPickerView.class, view);
        }

        return emoticonPickerView;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findView(@NonNull final Class<T> clazz, @NonNull final View view) {
        if (clazz.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T t = findView(clazz, ((ViewGroup) view).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }

        return null;
    }

    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change such as rotation can change both sizes and bar heights, so all
        // three baselines are cleared and the bar heights are read again before the next passes.
        oldHeight = -1;
        maxBottom = 0;
        lastHeight = 0;
        statusBarHeight = ScreenUtils.getStatusBarHeight();
        navBarHeight = ScreenUtils.getNavBarHeight();
        systemUiHeight = statusBarHeight + navBarHeight;
    }
}
