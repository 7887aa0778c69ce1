/*
 * Wraps the views of the message_search_activity layout: app bar, toolbar and a search result
 * list. The RelativeLayout root is also exposed as globalSearchRoot. inflate builds the tree
 * detached, attaches it on request, and delegates to bind. bind looks up three children by id and
 * throws with the first missing one's resource name.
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

import com.google.android.material.appbar.AppBarLayout;
import com.galdarix.haibian.R;
import com.netease.nim.uikit.common.ui.listview.AutoRefreshListView;

public final class MessageSearchActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Same object as the root returned by getRoot().
     */
    @NonNull
    public final RelativeLayout globalSearchRoot;

    /**
     * Requires the view under searchResultList to be an AutoRefreshListView, otherwise assignment
     * in bind throws ClassCastException.
     */
    @NonNull
    public final AutoRefreshListView searchResultList;

    @NonNull
    public final Toolbar toolbar;

    private MessageSearchActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull RelativeLayout globalSearchRoot,
            @NonNull AutoRefreshListView searchResultList, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.globalSearchRoot = globalSearchRoot;
        this.searchResultList = searchResultList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation makes the returned view the layout root, which bind casts to
        // RelativeLayout.
        View root = inflater.inflate(R.layout.message_search_activity, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageSearchActivityBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            // The root cast happens after the app bar lookup, so a missing app_bar_layout is
            // reported before a wrong root type would surface.
            RelativeLayout globalSearchRoot = (RelativeLayout) rootView;

            id = R.id.searchResultList;
            // Unlike the other lookups, this one targets a list type declared outside the platform
            // libraries.
            AutoRefreshListView searchResultList = ViewBindings.findChildViewById(rootView, id);
            if (searchResultList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new MessageSearchActivityBinding((RelativeLayout) rootView, appBarLayout,
                    globalSearchRoot, searchResultList, toolbar);
        }
        // Reports the first id that came back null. A layout lacking only the toolbar, for
        // example, names the toolbar id, since the earlier lookups succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
