/*
 * Gives the group-select fragment typed access to its input box, clear icon, back, cancel and
 * close texts, two result containers and a divider. inflate builds
 * R.layout.fragment_my_group_select and hands the root to bind, which insists that all eight IDs
 * exist below it. The fields then stay fixed for the binding's lifetime.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

/**
 * Holds every view of fragment_my_group_select that carries an ID.
 */
public final class FragmentMyGroupSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final FrameLayout flResult;

    @NonNull
    public final FrameLayout flResultInSv;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final TextView tvBack;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvClose;

    /**
     * Declared as plain View, so bind accepts whatever class the layout uses for view_divider and
     * never fails on its type.
     */
    @NonNull
    public final View viewDivider;

    /**
     * Arguments bind by position, and several neighbours share a type (two FrameLayouts, three
     * TextViews), so a swapped argument compiles but wires the wrong view; keep the order in step
     * with bind.
     */
    private FragmentMyGroupSelectBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput, @NonNull FrameLayout flResult, @NonNull FrameLayout flResultInSv, @NonNull ImageView ivClear, @NonNull TextView tvBack, @NonNull TextView tvCancel, @NonNull TextView tvClose, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.flResult = flResult;
        this.flResultInSv = flResultInSv;
        this.ivClear = ivClear;
        this.tvBack = tvBack;
        this.tvCancel = tvCancel;
        this.tvClose = tvClose;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyGroupSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyGroupSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets it supply layout params while attach stays false, so the
        // layout's own root comes back; the manual addView then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_my_group_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing child ends the lookup and throws a NullPointerException naming it.
     */
    @NonNull
    public static FragmentMyGroupSelectBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so on a break it names the absent view: with
        // et_input present but fl_result missing, the message carries fl_result and the other six
        // are never searched.
        missingId: {
            id = R.id.et_input;
            EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.fl_result;
            FrameLayout flResult = ViewBindings.findChildViewById(rootView, id);
            if (flResult == null) {
                break missingId;
            }

            id = R.id.fl_result_in_sv;
            FrameLayout flResultInSv = ViewBindings.findChildViewById(rootView, id);
            if (flResultInSv == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.tv_back;
            TextView tvBack = ViewBindings.findChildViewById(rootView, id);
            if (tvBack == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_close;
            TextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.view_divider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // Reached only when all eight views were found; a root that is not a LinearLayout
            // fails the cast with ClassCastException.
            return new FragmentMyGroupSelectBinding((LinearLayout) rootView, etInput, flResult, flResultInSv, ivClear, tvBack, tvCancel, tvClose, viewDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
