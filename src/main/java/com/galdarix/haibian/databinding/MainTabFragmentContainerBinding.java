/*
 * Wraps the main_tab_fragment_container layout, exposing its LinearLayout root and one child,
 * contact_loading_frame. inflate builds the tree detached, optionally attaches it, and calls bind.
 * bind finds the child or throws with its resource name.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class MainTabFragmentContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so any view class under contact_loading_frame is accepted without a
     * cast failure.
     */
    @NonNull
    public final View contactLoadingFrame;

    private MainTabFragmentContainerBinding(@NonNull LinearLayout rootView,
            @NonNull View contactLoadingFrame) {
        this.rootView = rootView;
        this.contactLoadingFrame = contactLoadingFrame;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainTabFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainTabFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the root comes back as the layout itself, which bind needs for
        // the LinearLayout cast.
        View root = inflater.inflate(R.layout.main_tab_fragment_container, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainTabFragmentContainerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The id is assigned inside the call's argument, so it is set before the lookup and
            // the error path can name it.
            View contactLoadingFrame = ViewBindings.findChildViewById(rootView, id = R.id.contact_loading_frame);
            if (contactLoadingFrame == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after the child lookup succeeds.
            return new MainTabFragmentContainerBinding((LinearLayout) rootView,
                    contactLoadingFrame);
        }
        // id can only be contact_loading_frame here, as it is the single lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
