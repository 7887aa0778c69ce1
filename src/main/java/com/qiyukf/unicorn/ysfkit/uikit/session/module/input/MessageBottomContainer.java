/*
 * A FrameLayout panel below the message input whose height follows
 * BottomLayoutHelper.getValidBottomHeight() and whose visibility MessageRootLayout steers. The
 * root layout passes in the keyboard state through setKeyboardShowing, asks for a collapse through
 * setHide, and calls show to bring the panel back. refreshHeight runs again whenever the stored
 * keyboard height changes. While the keyboard flag is set, ordinary setVisibility(VISIBLE) calls
 * are dropped, so only show can reveal the panel then.
 */
package com.qiyukf.unicorn.ysfkit.uikit.session.module.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MessageBottomContainer extends FrameLayout {
    private static final String TAG = "CustomBottomContainer";

    /**
     * Mirrors the root layout's keyboard detection and is read only by the guard in setVisibility.
     */
    private boolean isKeyboardShowing = false;
    /**
     * Pending collapse request; it stays set until setHide(false) or setVisibility(VISIBLE) clears
     * it, and each measure pass meanwhile keeps the panel at zero size.
     */
    private boolean isHide = false;

    public MessageBottomContainer(@NonNull final Context context) {
        super(context);
        init();
    }

    public MessageBottomContainer(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageBottomContainer(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MessageBottomContainer(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        refreshHeight();
    }

    public void refreshHeight() {
        if (isInEditMode()) return;
        // Skips the update when the height already matches; before the first layout getHeight() is
        // 0, so a constructor call normally schedules one.
        if (getHeight() == BottomLayoutHelper.getValidBottomHeight()) return;
        // Posted so the params are applied after the parent has had a chance to supply its own; if
        // none exist yet, fresh MATCH_PARENT params are created.
        this.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BottomLayoutHelper.getValidBottomHeight());
                } else {
                    layoutParams.height = BottomLayoutHelper.getValidBottomHeight();
                }

                setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void setVisibility(final int visibility) {
        // The flag is cleared before the equality check, so a VISIBLE request on an already
        // visible panel still cancels a pending hide.
        if (visibility == View.VISIBLE) {
            isHide = false;
        }
        if (visibility == getVisibility()) return;

        // while the keyboard is up the panel must not become visible
        if (isKeyboardShowing && visibility == View.VISIBLE) {
            return;
        }

        super.setVisibility(visibility);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int newWidthMeasureSpec = widthMeasureSpec;
        int newHeightMeasureSpec = heightMeasureSpec;

        // The panel is forced to GONE and measured as 0 by 0 exactly, so it takes no space in this
        // same pass.
        if (isHide) {
            setVisibility(GONE);

            newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        }
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }

    public void setKeyboardShowing(final boolean isKeyboardShowing) {
        this.isKeyboardShowing = isKeyboardShowing;
    }

    public void setHide(final boolean hide) {
        isHide = hide;
    }

    /**
     * Calls the superclass directly to bypass the keyboard guard; it does not clear isHide.
     */
    public void show() {
        super.setVisibility(View.VISIBLE);
    }
}
