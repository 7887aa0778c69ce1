/*
 * Gives the organize fragment typed access to its header and content lists, search and select-all
 * rows, list and empty-state containers, back and close texts and a divider. inflate builds
 * R.layout.fragment_organize and passes the root to bind, which looks up the ten required IDs
 * below it and builds the binding only if all are there. Instances come only from bind, so no
 * binding exists with an unset field.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

/**
 * Holds every view of fragment_organize that carries an ID.
 */
public final class FragmentOrganizeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivSelectAll;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final LinearLayout llList;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final LinearLayout llSelectAll;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final RecyclerView rvHead;

    @NonNull
    public final TextView tvBack;

    @NonNull
    public final TextView tvClose;

    /**
     * Typed as plain View, so any class declared for view_divider in the layout passes bind.
     */
    @NonNull
    public final View viewDivider;

    /**
     * Ten arguments match by position, with four LinearLayouts, two RecyclerViews and two
     * TextViews side by side, so a swapped pair compiles yet binds the wrong views; keep the order
     * identical to bind's call.
     */
    private FragmentOrganizeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelectAll, @NonNull LinearLayout llEmpty, @NonNull LinearLayout llList, @NonNull LinearLayout llSearch, @NonNull LinearLayout llSelectAll, @NonNull RecyclerView rvContent, @NonNull RecyclerView rvHead, @NonNull TextView tvBack, @NonNull TextView tvClose, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.ivSelectAll = ivSelectAll;
        this.llEmpty = llEmpty;
        this.llList = llList;
        this.llSearch = llSearch;
        this.llSelectAll = llSelectAll;
        this.rvContent = rvContent;
        this.rvHead = rvHead;
        this.tvBack = tvBack;
        this.tvClose = tvClose;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrganizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrganizeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the layout root itself returns and the parent only supplies layout
        // params; addView with attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_organize, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing child ends the lookup and throws a NullPointerException naming it.
     */
    @NonNull
    public static FragmentOrganizeBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in ID-name order from iv_select_all to view_divider, and only the first
        // absent one is reported, so a layout missing both ll_search and rv_head names ll_search.
        missingId: {
            id = R.id.iv_select_all;
            ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectAll == null) {
                break missingId;
            }

            id = R.id.ll_empty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.ll_list;
            LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
            if (llList == null) {
                break missingId;
            }

            // ll_search is the one view this layout requires that FragmentOrganizeGroupBinding
            // does not; a layout without it stops at this lookup.
            id = R.id.ll_search;
            LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.ll_select_all;
            LinearLayout llSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (llSelectAll == null) {
                break missingId;
            }

            id = R.id.rv_content;
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }

            id = R.id.rv_head;
            RecyclerView rvHead = ViewBindings.findChildViewById(rootView, id);
            if (rvHead == null) {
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

            id = R.id.view_divider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // Built only after all ten lookups found their view; a root that is not a LinearLayout
            // fails the cast with ClassCastException.
            return new FragmentOrganizeBinding((LinearLayout) rootView, ivSelectAll, llEmpty, llList, llSearch, llSelectAll, rvContent, rvHead, tvBack, tvClose, viewDivider);
        }
        // getResourceName expands the int left in id to package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
