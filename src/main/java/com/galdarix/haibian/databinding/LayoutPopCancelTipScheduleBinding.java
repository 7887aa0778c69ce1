/*
 * Gives typed access to a pop-up layout with a title, a tip text, cancel and confirm texts, and a
 * divider. inflate creates the tree and optionally attaches it, then bind finds the five children
 * by id. bind stops at the first missing one and throws with its resource name, or else returns a
 * binding whose root is the layout's RelativeLayout.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class LayoutPopCancelTipScheduleBinding implements ViewBinding {
    /**
     * The RelativeLayout at the top of the layout, returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Kept as a plain View, so any view type with this id satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitlePop;

    private LayoutPopCancelTipScheduleBinding(@NonNull RelativeLayout rootView,
            @NonNull View divider, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
            @NonNull TextView tvTip, @NonNull TextView tvTitlePop) {
        this.rootView = rootView;
        this.divider = divider;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTip = tvTip;
        this.tvTitlePop = tvTitlePop;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPopCancelTipScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPopCancelTipScheduleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout root rather than parent because attachToRoot is false; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.layout_pop_cancel_tip_schedule, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPopCancelTipScheduleBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks here to the throw below, with id naming that view. Example: if
        // divider and tvCancel are found but tvConfirm is not, the message names the tvConfirm id.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_title_pop;
            TextView tvTitlePop = ViewBindings.findChildViewById(rootView, id);
            if (tvTitlePop == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
            return new LayoutPopCancelTipScheduleBinding((RelativeLayout) rootView, divider,
                    tvCancel, tvConfirm, tvTip, tvTitlePop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
