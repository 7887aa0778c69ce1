/*
 * Stores a middle flag beside CheckBox's own checked flag and reads the pair as one nullable
 * Boolean. setState is the only place that changes it, redraws and tells the listener. toggle,
 * which CompoundButton's click handling calls, and setMiddleState both go through setState, and
 * onCreateDrawableState adds the middle state whenever the flag is set.
 */
package com.galdarix.haibian.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.galdarix.haibian.R;

/**
 * Checkbox with a middle state beside checked and unchecked: getState() is true, false, or null
 * for the middle. The middle state adds gp_state_middle to the drawable state so a selector can
 * draw it. A tap checks an unchecked or middle box and unchecks a checked one.
 */
public class ThreeStateCheckbox extends AppCompatCheckBox {

    public interface OnStateChangeListener {
        void onStateChanged(ThreeStateCheckbox checkbox, Boolean newState);
    }

    private static final int[] STATE_MIDDLE = {R.attr.gp_state_middle};

    private boolean middle;
    private OnStateChangeListener onStateChangeListener;

    public ThreeStateCheckbox(Context context) {
        super(context);
    }

    public ThreeStateCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeStateCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Boolean getState() {
        return middle ? null : isChecked();
    }

    /**
     * Setting another state redraws the box and tells the listener.
     */
    public void setState(Boolean state) {
        Boolean old = getState();
        // Null-safe comparison: setting the current state again returns before any redraw or
        // listener call.
        if (old == null ? state == null : old.equals(state)) {
            return;
        }
        middle = state == null;
        // Null leaves the checked flag alone, so leaving the middle with setMiddleState(false)
        // returns to the checked value from before.
        if (state != null) {
            setChecked(state);
        }
        refreshDrawableState();
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChanged(this, state);
        }
    }

    public boolean getMiddleState() {
        return middle;
    }

    /**
     * true puts the box in the middle state; false leaves it checked or unchecked as it was.
     */
    public void setMiddleState(boolean middleState) {
        setState(middleState ? null : isChecked());
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.onStateChangeListener = listener;
    }

    @Override
    public void toggle() {
        // Only TRUE maps to false; unchecked and middle (null) both become checked.
        setState(!Boolean.TRUE.equals(getState()));
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so mergeDrawableStates has room to add STATE_MIDDLE.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (middle) {
            mergeDrawableStates(drawableState, STATE_MIDDLE);
        }
        return drawableState;
    }
}
