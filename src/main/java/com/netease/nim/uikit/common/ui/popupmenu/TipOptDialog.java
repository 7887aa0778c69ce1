/*
 * Shows a centered confirmation dialog with no title, the given message and a confirm button that
 * calls IOnOptionClick.onConfirm before closing. With isCanCancel true, a cancel button and
 * divider stay visible; otherwise both are hidden. Back presses and outside touches do not close
 * it, so the dialog ends only through its buttons.
 */
package com.netease.nim.uikit.common.ui.popupmenu;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.netease.nim.uikit.R;

public class TipOptDialog extends DialogFragment {

    private String tipOpt;
    /**
     * Stays false with the single-argument constructor, which hides the cancel button.
     */
    private boolean isCanCancel = false;

    IOnOptionClick listener;

    public TipOptDialog(String tipOpt) {
        this.tipOpt = tipOpt;
    }

    public TipOptDialog(String tipOpt, boolean isCanCancel) {
        this.tipOpt = tipOpt;
        this.isCanCancel = isCanCancel;
    }

    /**
     * Only views created after this call see the new text, because onCreateView copies it into the
     * TextView.
     */
    public void setTipOpt(String tipOpt) {
        this.tipOpt = tipOpt;
    }

    public void setListener(IOnOptionClick listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must come before the content view is attached; DialogFragment has already created the
        // dialog when onCreateView runs.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // Inflated against the window's content container with attachToRoot false, so the root's
        // layout params resolve while the fragment attaches the view itself.
        View view = inflater.inflate(R.layout.layout_pop_tip_opt, (ViewGroup) getDialog().getWindow().findViewById(android.R.id.content), false);
        ((TextView) view.findViewById(R.id.tvTip)).setText(tipOpt);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        if (isCanCancel) {
            tvCancel.setOnClickListener((v) -> dismiss());
        } else {
            tvCancel.setVisibility(View.GONE);
            view.findViewById(R.id.divider).setVisibility(View.GONE);
        }
        tvCancel.setOnClickListener(v -> dismiss());
        // The listener runs before dismiss; with a null listener, confirm only closes the dialog.
        view.findViewById(R.id.tvConfirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        });
        getDialog().getWindow().setDimAmount(0.4f);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both flags make the dialog ignore back presses and outside touches, so only the buttons
        // close it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    public interface IOnOptionClick {
        void onConfirm();
    }

}
