/*
 * Wraps the views of the main layout: app bar, toolbar, tab strip, tab pager and an unread-count
 * cover. inflate builds the tree detached, attaches it to the parent on request, and passes the
 * root to bind. bind finds five children by id in order and throws with the first missing id's
 * name. The RelativeLayout root is only cast when the binding is constructed.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.galdarix.haibian.R;
import com.galdarix.haibian.nimusage.activity.PagerSlidingTabStrip;
import com.netease.nim.uikit.common.ui.drop.DropCover;

/**
 * No field exposes the root other than getRoot(), because the root carries no id of its own in
 * this binding.
 */
public final class MainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ViewPager mainTabPager;

    @NonNull
    public final PagerSlidingTabStrip tabs;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final DropCover unreadCover;

    private MainBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull ViewPager mainTabPager, @NonNull PagerSlidingTabStrip tabs,
            @NonNull Toolbar toolbar, @NonNull DropCover unreadCover) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.mainTabPager = mainTabPager;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.unreadCover = unreadCover;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached means the returned view is the layout's root, which bind casts to
        // RelativeLayout.
        View root = inflater.inflate(R.layout.main, parent, false);
        if (attachToParent) {
            // Only runs for attachToParent true, where a null parent would throw.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.main_tab_pager;
            ViewPager mainTabPager = ViewBindings.findChildViewById(rootView, id);
            if (mainTabPager == null) {
                break missingId;
            }

            id = R.id.tabs;
            // tabs is a PagerSlidingTabStrip, and unreadCover further down is a DropCover. A view
            // under these ids of a different class fails with ClassCastException at assignment.
            PagerSlidingTabStrip tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.unread_cover;
            DropCover unreadCover = ViewBindings.findChildViewById(rootView, id);
            if (unreadCover == null) {
                break missingId;
            }

            // The root cast happens only after all five lookups succeed, so a missing child is
            // reported before a wrong root type would be.
            return new MainBinding((RelativeLayout) rootView, appBarLayout, mainTabPager, tabs,
                    toolbar, unreadCover);
        }
        // Resolves the failing id to its resource name. If only the toolbar is absent, for
        // example, the message names the toolbar id, because the lookups before it passed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
