/*
 * Wraps the views of the message_history_activity layout: app bar, toolbar, list container and
 * RecyclerView, plus the root itself. inflate builds the tree detached, attaches it on request,
 * and delegates to bind. bind looks up four children by id in a fixed order, interleaved with a
 * cast of the root, and throws with the first missing id's name.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.galdarix.haibian.R;

public final class MessageHistoryActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * This is the root itself, exposed a second time alongside getRoot().
     */
    @NonNull
    public final LinearLayout messageActivityLayout;

    /**
     * Holds the FrameLayout that wraps the list. Its id must resolve to a FrameLayout or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout messageActivityListViewContainer;

    @NonNull
    public final RecyclerView messageListView;

    @NonNull
    public final Toolbar toolbar;

    private MessageHistoryActivityBinding(@NonNull LinearLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout messageActivityLayout,
            @NonNull FrameLayout messageActivityListViewContainer,
            @NonNull RecyclerView messageListView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.messageActivityLayout = messageActivityLayout;
        this.messageActivityListViewContainer = messageActivityListViewContainer;
        this.messageListView = messageListView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageHistoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageHistoryActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the layout root rather than the parent.
        View root = inflater.inflate(R.layout.message_history_activity, parent, false);
        if (attachToParent) {
            // A true attachToParent dereferences parent, so parent must not be null then.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageHistoryActivityBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The app bar is looked up first, so a missing app_bar_layout is reported even if the
            // root is not a LinearLayout.
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            // The root is cast here, between lookups. A wrong root type throws ClassCastException
            // after the app bar check but before the list lookups.
            LinearLayout messageActivityLayout = (LinearLayout) rootView;

            id = R.id.message_activity_list_view_container;
            FrameLayout messageActivityListViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (messageActivityListViewContainer == null) {
                break missingId;
            }

            id = R.id.messageListView;
            // messageListView is typed as a RecyclerView, and a view under this id of another
            // class fails at this assignment.
            RecyclerView messageListView = ViewBindings.findChildViewById(rootView, id);
            if (messageListView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as messageActivityLayout, so
            // both refer to one view.
            return new MessageHistoryActivityBinding((LinearLayout) rootView, appBarLayout,
                    messageActivityLayout, messageActivityListViewContainer, messageListView,
                    toolbar);
        }
        // id is the last value assigned before the break. For example, a layout missing
        // messageListView reports that name, since the app bar and container lookups passed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
