/*
 * Binds the fragment_chain_members layout by inflating it, or by taking an existing root, and then
 * resolving its eleven required child views through bind. bind checks each lookup in turn and
 * throws a NullPointerException naming the first id it cannot find, so no half-filled instance is
 * ever returned. After construction the object only exposes the root through getRoot and the views
 * through final public fields.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class FragmentChainMembersBinding implements ViewBinding {
    /**
     * Comes from casting the view passed to bind, so binding a root that is not a LinearLayout
     * fails with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final ImageView ivSelectAll;

    @NonNull
    public final LinearLayout llSelectAll;

    @NonNull
    public final RelativeLayout rlSearch;

    @NonNull
    public final RecyclerView rvMember;

    @NonNull
    public final TextView tvBack;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvClose;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed only as View, so any view class carrying this id satisfies bind's lookup, where the
     * other fields need a matching type.
     */
    @NonNull
    public final View viewDivider;

    /**
     * Only bind calls this. The two ImageView and four TextView parameters share types, so
     * swapping arguments in bind's call would compile yet misassign views.
     */
    private FragmentChainMembersBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
            @NonNull ImageView ivClear, @NonNull ImageView ivSelectAll,
            @NonNull LinearLayout llSelectAll, @NonNull RelativeLayout rlSearch,
            @NonNull RecyclerView rvMember, @NonNull TextView tvBack, @NonNull TextView tvCancel,
            @NonNull TextView tvClose, @NonNull TextView tvTitle, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.ivClear = ivClear;
        this.ivSelectAll = ivSelectAll;
        this.llSelectAll = llSelectAll;
        this.rlSearch = rlSearch;
        this.rvMember = rvMember;
        this.tvBack = tvBack;
        this.tvCancel = tvCancel;
        this.tvClose = tvClose;
        this.tvTitle = tvTitle;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChainMembersBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root has no container layout parameters and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChainMembersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the root's layout parameters during inflation.
        // Attaching happens separately below, so the root is never added twice.
        View root = inflater.inflate(R.layout.fragment_chain_members, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Needs a LinearLayout root. It also binds a view inflated from this layout by other means.
     */
    @NonNull
    public static FragmentChainMembersBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block to the error below.
        int id;
        // Each lookup writes its id before searching, so a break leaves id naming the failed view.
        // If iv_select_all is absent, the two lookups before it have passed, id equals
        // R.id.iv_select_all, and the eight lookups after it are skipped.
        missingId: {
            id = R.id.et_input;
            EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.iv_select_all;
            ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectAll == null) {
                break missingId;
            }

            id = R.id.ll_select_all;
            LinearLayout llSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (llSelectAll == null) {
                break missingId;
            }

            id = R.id.rl_search;
            RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
            if (rlSearch == null) {
                break missingId;
            }

            id = R.id.rv_member;
            RecyclerView rvMember = ViewBindings.findChildViewById(rootView, id);
            if (rvMember == null) {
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

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_divider;
            // Although any class matches, a null here still means the id is absent and ends
            // binding like the others.
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // All eleven lookups have succeeded by this point.
            return new FragmentChainMembersBinding((LinearLayout) rootView, etInput, ivClear,
                    ivSelectAll, llSelectAll, rlSearch, rvMember, tvBack, tvCancel, tvClose, tvTitle,
                    viewDivider);
        }
        // The resource name, in package:type/entry form, is looked up only on this failure path.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning a binding with some views missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
