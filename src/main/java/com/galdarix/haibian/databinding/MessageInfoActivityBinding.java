/*
 * Wraps the views of the message_info_activity layout. inflate builds the tree detached,
 * optionally attaches it, and calls bind. bind looks up five children in order: app bar,
 * create-team view, toggle item, toolbar, user view. The toggle item is wrapped in its own nested
 * binding, so its inner views are reached through toggleLayout rather than directly.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.galdarix.haibian.R;

public final class MessageInfoActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Kept as a plain View, so any view class with this id satisfies bind.
     */
    @NonNull
    public final View createTeamLayout;

    /**
     * Holds a nested binding built from the toggle_layout view, not the view itself.
     */
    @NonNull
    public final NimUserProfileToggleItemBinding toggleLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View userLayout;

    private MessageInfoActivityBinding(@NonNull LinearLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull View createTeamLayout,
            @NonNull NimUserProfileToggleItemBinding toggleLayout, @NonNull Toolbar toolbar,
            @NonNull View userLayout) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.createTeamLayout = createTeamLayout;
        this.toggleLayout = toggleLayout;
        this.toolbar = toolbar;
        this.userLayout = userLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns the layout's own root, which bind casts to LinearLayout at
        // the end.
        View root = inflater.inflate(R.layout.message_info_activity, parent, false);
        if (attachToParent) {
            // parent must be non-null here, because this branch runs only when attachToParent is
            // true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageInfoActivityBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            // The id is assigned in the argument so it is current before the lookup, keeping the
            // error message accurate.
            View createTeamLayout = ViewBindings.findChildViewById(rootView, id = R.id.create_team_layout);
            if (createTeamLayout == null) {
                break missingId;
            }

            View toggleLayout = ViewBindings.findChildViewById(rootView, id = R.id.toggle_layout);
            if (toggleLayout == null) {
                break missingId;
            }
            // Delegates to the nested binding's bind with the found view. Any failure there
            // propagates from that call instead of through this method's missingId path.
            NimUserProfileToggleItemBinding toggleLayoutBinding = NimUserProfileToggleItemBinding.bind(toggleLayout);

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.user_layout;
            // userLayout is also a plain View, so only its absence fails, never its class.
            View userLayout = ViewBindings.findChildViewById(rootView, id);
            if (userLayout == null) {
                break missingId;
            }

            // The nested binding, not the raw toggle view, is stored, which matches the field's
            // declared type.
            return new MessageInfoActivityBinding((LinearLayout) rootView, appBarLayout,
                    createTeamLayout, toggleLayoutBinding, toolbar, userLayout);
        }
        // id names the lookup that returned null. If create_team_layout is missing, for example,
        // later views are never searched and that id is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
