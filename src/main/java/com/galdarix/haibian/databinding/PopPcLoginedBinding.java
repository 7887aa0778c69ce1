/*
 * Wraps the pop_pc_logined layout, whose root is a RelativeLayout, and exposes its seven named
 * child views as typed, non-null public fields. Callers get an instance from one of the inflate
 * overloads or, for a view tree they already hold, from bind. Both paths end in bind, which
 * resolves every child before the private constructor runs. The instance keeps no other state, so
 * its fields and getRoot return the same views for as long as the tree lives.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;
import com.galdarix.haibian.widget.BlurBGImageView;

public final class PopPcLoginedBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot, which narrows the ViewBinding return type to
     * RelativeLayout so callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BlurBGImageView ivBg;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivNotifyState;

    @NonNull
    public final ImageView ivPc;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final TextView tvHasLogin;

    @NonNull
    public final TextView tvLogoutPc;

    /**
     * Private so that every instance comes from bind, which has already checked each argument
     * against null.
     */
    private PopPcLoginedBinding(@NonNull RelativeLayout rootView, @NonNull BlurBGImageView ivBg,
            @NonNull ImageView ivClose, @NonNull ImageView ivNotifyState, @NonNull ImageView ivPc,
            @NonNull LinearLayout llTop, @NonNull TextView tvHasLogin,
            @NonNull TextView tvLogoutPc) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivClose = ivClose;
        this.ivNotifyState = ivNotifyState;
        this.ivPc = ivPc;
        this.llTop = llTop;
        this.tvHasLogin = tvHasLogin;
        this.tvLogoutPc = tvLogoutPc;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopPcLoginedBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopPcLoginedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is always done by hand below, so attachToParent set to true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.pop_pc_logined, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopPcLoginedBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Lookups run in field order and stop at the first miss. If iv_bg is found but iv_close is
        // not, id still holds R.id.iv_close when the block is left, so the exception names
        // iv_close even when later views are also missing.
        missingId: {
            id = R.id.iv_bg;
            BlurBGImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_notify_state;
            ImageView ivNotifyState = ViewBindings.findChildViewById(rootView, id);
            if (ivNotifyState == null) {
                break missingId;
            }

            id = R.id.iv_pc;
            ImageView ivPc = ViewBindings.findChildViewById(rootView, id);
            if (ivPc == null) {
                break missingId;
            }

            id = R.id.ll_top;
            LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.tv_has_login;
            TextView tvHasLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvHasLogin == null) {
                break missingId;
            }

            id = R.id.tv_logout_pc;
            TextView tvLogoutPc = ViewBindings.findChildViewById(rootView, id);
            if (tvLogoutPc == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded. The cast requires the layout's root
            // to be a RelativeLayout; any other root type throws ClassCastException here.
            return new PopPcLoginedBinding((RelativeLayout) rootView, ivBg, ivClose, ivNotifyState,
                    ivPc, llTop, tvHasLogin, tvLogoutPc);
        }
        // Reached only through a break, so id is the id of the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
