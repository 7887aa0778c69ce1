/*
 * Wraps the fragment_common_web layout. Inflation goes through one of the inflate overloads into
 * bind, which resolves thirteen required child views in a fixed order and stores them in final
 * fields. If any id has no view, bind throws a NullPointerException naming the first such id and
 * no instance is created. Once an instance exists, its root and every view reference stay fixed
 * and non-null.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class FragmentCommonWebBinding implements ViewBinding {
    /**
     * Set from the view handed to bind after a cast, so the layout's top element must be a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flRight1;

    @NonNull
    public final FrameLayout flRight2;

    @NonNull
    public final FrameLayout flWeb;

    @NonNull
    public final ImageView ivRight1;

    @NonNull
    public final ImageView ivRight2;

    @NonNull
    public final LinearLayout llDisconnect;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final TextView tvBack;

    @NonNull
    public final TextView tvClose;

    @NonNull
    public final TextView tvRight1;

    @NonNull
    public final TextView tvRight2;

    @NonNull
    public final TextView tvShare;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private and called only from bind. The numbered pairs flRight1/flRight2, ivRight1/ivRight2
     * and tvRight1/tvRight2 share types, so swapping a pair in bind's call would compile yet wire
     * the wrong views.
     */
    private FragmentCommonWebBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flRight1, @NonNull FrameLayout flRight2,
            @NonNull FrameLayout flWeb, @NonNull ImageView ivRight1, @NonNull ImageView ivRight2,
            @NonNull LinearLayout llDisconnect, @NonNull RelativeLayout rlTitle,
            @NonNull TextView tvBack, @NonNull TextView tvClose, @NonNull TextView tvRight1,
            @NonNull TextView tvRight2, @NonNull TextView tvShare, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.flRight1 = flRight1;
        this.flRight2 = flRight2;
        this.flWeb = flWeb;
        this.ivRight1 = ivRight1;
        this.ivRight2 = ivRight2;
        this.llDisconnect = llDisconnect;
        this.rlTitle = rlTitle;
        this.tvBack = tvBack;
        this.tvClose = tvClose;
        this.tvRight1 = tvRight1;
        this.tvRight2 = tvRight2;
        this.tvShare = tvShare;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root comes back detached and carries no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCommonWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater produce layout parameters for
        // that parent's type while leaving attachment to the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_common_web, parent, false);
        if (attachToParent) {
            // The only place parent is dereferenced, so a null parent is acceptable only when
            // attachToParent is false.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root inflated from this layout, not only those from inflate. When several views
     * are missing, only the first one in the order below is reported.
     */
    @NonNull
    public static FragmentCommonWebBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block to the error below.
        int id;
        // id tracks the current lookup, so it names the failed view after a break. If rl_title is
        // missing, the six lookups before it have passed, id is R.id.rl_title, and the six after
        // it never run.
        missingId: {
            id = R.id.fl_right_1;
            FrameLayout flRight1 = ViewBindings.findChildViewById(rootView, id);
            if (flRight1 == null) {
                break missingId;
            }

            id = R.id.fl_right_2;
            FrameLayout flRight2 = ViewBindings.findChildViewById(rootView, id);
            if (flRight2 == null) {
                break missingId;
            }

            id = R.id.fl_web;
            FrameLayout flWeb = ViewBindings.findChildViewById(rootView, id);
            if (flWeb == null) {
                break missingId;
            }

            id = R.id.iv_right_1;
            ImageView ivRight1 = ViewBindings.findChildViewById(rootView, id);
            if (ivRight1 == null) {
                break missingId;
            }

            id = R.id.iv_right_2;
            ImageView ivRight2 = ViewBindings.findChildViewById(rootView, id);
            if (ivRight2 == null) {
                break missingId;
            }

            id = R.id.ll_disconnect;
            LinearLayout llDisconnect = ViewBindings.findChildViewById(rootView, id);
            if (llDisconnect == null) {
                break missingId;
            }

            id = R.id.rl_title;
            RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.tv_back;
            TextView tvBack = ViewBindings.findChildViewById(rootView, id);
            if (tvBack == null) {
                break missingId;
            }

            id = R.id.tv_close;
            TextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tv_right_1;
            TextView tvRight1 = ViewBindings.findChildViewById(rootView, id);
            if (tvRight1 == null) {
                break missingId;
            }

            id = R.id.tv_right_2;
            TextView tvRight2 = ViewBindings.findChildViewById(rootView, id);
            if (tvRight2 == null) {
                break missingId;
            }

            id = R.id.tv_share;
            TextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups returned a view.
            return new FragmentCommonWebBinding((LinearLayout) rootView, flRight1, flRight2, flWeb,
                    ivRight1, ivRight2, llDisconnect, rlTitle, tvBack, tvClose, tvRight1, tvRight2,
                    tvShare, tvTitle);
        }
        // Resolves the failed id to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException, which callers of bind and inflate see
        // directly.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
