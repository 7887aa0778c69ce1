/*
 * EditText subclass that reports every selection or cursor change to one optional listener and
 * passes itself along, so a single listener can serve several inputs.
 */
package com.netease.nim.uikit.business.session.module.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class InputEditText extends EditText {
    public OnSelectionChanged listener;

    public InputEditText(Context context) {
        super(context);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The superclass update runs first, so the listener sees the selection the view has
        // already applied. With no listener set, the change is simply not reported.
        super.onSelectionChanged(selStart, selEnd);
        if (listener != null) {
            listener.onSelectionChanged(selStart, selEnd, this);
        }
    }

    public void setOnSelectionChangedListener(OnSelectionChanged listener) {
        this.listener = listener;
    }

    public interface OnSelectionChanged {
        void onSelectionChanged(int selStart, int selEnd, InputEditText editText);
    }
}
