package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.netease.nim.uikit.R;

/** Stand-in for the NetEase IM kit's on/off switch: a tap flips it and tells the listener. */
public class SwitchButton extends AppCompatImageView implements View.OnClickListener {
    private boolean check;
    private OnChangedListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        show();
    }

    public void setCheck(boolean check) {
        this.check = check;
        show();
    }

    public boolean isCheck() {
        return check;
    }

    public void setOnChangedListener(OnChangedListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        setCheck(!check);
        if (listener != null) {
            listener.OnChanged(this, check);
        }
    }

    private void show() {
        setImageResource(check ? R.drawable.nim_switch_on : R.drawable.nim_switch_off);
        setSelected(check);
    }

    public interface OnChangedListener {
        void OnChanged(View v, boolean checkState);
    }
}
