/*
 * Shows a full-width bottom sheet for a phone number, with up to three options and a cancel
 * action. showShare picks one of two modes. With isNormal true the options use the
 * nim_msg_phoe_opt_normal and copy_has_blank labels, and the third option and its divider are
 * shown. Otherwise they use the save_new and save_old labels, and the third option and divider are
 * hidden. Showing dims the host Activity until the window is dismissed. An option click dismisses
 * the window, then calls doOption1, doOption2 or doOption3 on the registered listener.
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

public class BottomPopupWindow extends PopupWindow implements View.OnClickListener {

    private final Context mContext;

    private IOptionClickListener optionClickListener;

    private TextView tvTitle;

    /**
     * These are kept as fields because showShare relabels them and changes their visibility each
     * time it is called.
     */
    private TextView option1, option2, option3;
    private View divider;

    public BottomPopupWindow(Context context) {
        this.mContext = context;
        initView();
    }

    public void setOptionClickListener(IOptionClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }

    private void initView() {
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_share_pop_white, null);
        setContentView(view);

        tvTitle = view.findViewById(R.id.tv_title);
        option1 = view.findViewById(R.id.bottom_opt_1);
        option1.setOnClickListener(this);
        option2 = view.findViewById(R.id.bottom_opt_2);
        option2.setOnClickListener(this);
        option3 = view.findViewById(R.id.bottom_opt_3);
        option3.setOnClickListener(this);
        divider = view.findViewById(R.id.view_divider);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Each branch sets every label and visibility it touches, so one instance can be reshown in
     * either mode; for example, false then true hides option3 and the divider and then shows them
     * again.
     */
    public void showShare(View parent, String phone, boolean isNormal) {
        if (isNormal) {
            option1.setText(R.string.nim_msg_phoe_opt_normal);
            option2.setText(R.string.copy_has_blank);
            divider.setVisibility(View.VISIBLE);
            option3.setVisibility(View.VISIBLE);
        } else {
            option1.setText(R.string.nim_msg_phoe_opt_save_new);
            option2.setText(R.string.nim_msg_phoe_opt_save_old);
            divider.setVisibility(View.GONE);
            option3.setVisibility(View.GONE);
        }
        // The string resource is a format pattern that takes the phone as its single argument.
        tvTitle.setText(String.format(mContext.getString(R.string.nim_msg_phoe_opt), phone));

        setAnimationStyle(R.style.pop_animation);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The window closes before the id is checked, so cancel and any other id only dismiss.
        // With no listener set, option clicks also just close the window.
        dismiss();
        int id = v.getId();
        if (id == R.id.bottom_opt_1) {
            if (optionClickListener != null) {
                optionClickListener.doOption1();
            }
        } else if (id == R.id.bottom_opt_2) {
            if (optionClickListener != null) {
                optionClickListener.doOption2();
            }
        } else if (id == R.id.bottom_opt_3) {
            if (optionClickListener != null) {
                optionClickListener.doOption3();
            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setMask();
    }

    /**
     * Dims the Activity to alpha 0.4 and restores it to 1 on dismiss. mContext must be an Activity
     * for the cast to succeed, and this replaces any earlier dismiss listener.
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
        void doOption1();

        void doOption2();

        void doOption3();
    }
}
