/*
 * Gives typed access to the five ID-carrying children of the fragment_search layout and to its
 * LinearLayout root. Both inflate overloads inflate the layout detached, add it to the parent by
 * hand when asked, and pass the root to bind. bind looks up each child by ID in a fixed order,
 * then either builds the immutable binding or throws on the first child it cannot find.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.galdarix.haibian.R;

/**
 * Holds every view of fragment_search that carries an ID.
 */
public final class FragmentSearchBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. bind casts the view it receives to LinearLayout, so once all
     * five children are found, a root of any other type fails with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final TabLayout tabTitle;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final ViewPager2 vpResult;

    private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput, @NonNull ImageView ivClear, @NonNull TabLayout tabTitle, @NonNull TextView tvCancel, @NonNull ViewPager2 vpResult) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.ivClear = ivClear;
        this.tabTitle = tabTitle;
        this.tvCancel = tvCancel;
        this.vpResult = vpResult;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is returned detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, because with true the inflater would
        // return the parent instead of the layout's root, and bind needs the root.
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            // Attaching is done here by hand, so a caller passing true must also pass a non-null
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing child ends the lookup and throws a NullPointerException naming it.
     */
    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the ID of the missing child.
        int id;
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

            id = R.id.tab_title;
            TabLayout tabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tabTitle == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.vp_result;
            ViewPager2 vpResult = ViewBindings.findChildViewById(rootView, id);
            if (vpResult == null) {
                break missingId;
            }

            return new FragmentSearchBinding((LinearLayout) rootView, etInput, ivClear, tabTitle, tvCancel, vpResult);
        }
        // Turns the numeric ID into its resource name, so a missing tv_cancel is reported by its
        // full name rather than by a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
