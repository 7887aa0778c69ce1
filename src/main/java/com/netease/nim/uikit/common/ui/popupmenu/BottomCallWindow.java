/*
 * Shows a full-width bottom sheet with a phone number in a formatted title, a call action and a
 * cancel action. The caller builds it with an Activity context, registers an IOptionClickListener,
 * then calls showShare, which fills the title and shows the window at the bottom of the parent.
 * Showing also dims the host Activity's window, and a dismiss listener set at that moment restores
 * full opacity. Every click dismisses the window, and only the call view reaches the listener.
 */
package com.netease.nim.uikit.common.ui.popupmenu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nim.uikit.R;

public class BottomCallWindow extends PopupWindow implements View.OnClickListener {

    /**
     * It is used to inflate the layout and resolve strings, and setMask casts it to Activity, so
     * showing throws ClassCastException for any other context.
     */
    private final Context mContext;

    private IOptionClickListener optionClickListener;

    private TextView tvTitle;

    public BottomCallWindow(Context context) {
        this.mContext = context;
        initView();
    }

    public void setOptionClickListener(IOptionClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }

    private void initView() {
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let a tap outside or a back press close the window, which runs
        // the dismiss listener that undoes the dimming.
        setOutsideTouchable(true);
        setFocusable(true);

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_call_pop_white, null);
        setContentView(view);

        tvTitle = view.findViewById(R.id.tv_phone);

        view.findViewById(R.id.call_phone).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void showShare(View parent, String phone) {
        // The string resource is a format pattern that takes the phone as its single argument.
        tvTitle.setText(String.format(mContext.getString(R.string.nim_msg_phoe_opt_call), phone));

        setAnimationStyle(R.style.pop_animation);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the window is closed and the Activity undimmed before onCall
        // runs; cancel only ever takes this step.
        dismiss();
        if (v.getId() == R.id.call_phone) {
            if (optionClickListener != null) {
                optionClickListener.onCall();
            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setMask();
    }

    /**
     * Sets the Activity window alpha to 0.4 so the content behind the popup fades; the dismiss
     * listener puts alpha back to 1 on the same params object. This replaces any dismiss listener
     * the caller set before showing.
     */
    private void setMask() {
        Activity activity = (Activity) mContext;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.4f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);

        setOnDismissListener(() -> {
            params.alpha = 1f;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(params);
        });
    }

    public interface IOptionClickListener {
        void onCall();
    }

}
