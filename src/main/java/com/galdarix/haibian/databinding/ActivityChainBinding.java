/*
 * Wraps the inflated activity_chain layout so callers reach its LinearLayout root and the
 * FrameLayout llContent without doing their own lookups. Either inflate overload inflates the
 * layout, optionally attaches it, then hands the view to bind. bind is the single place that
 * resolves children and builds the holder.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

/**
 * Holds every view of activity_chain that carries an ID.
 */
public final class ActivityChainBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout llContent;

    private ActivityChainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout llContent) {
        this.rootView = rootView;
        this.llContent = llContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent but does not attach to it, and attaching is done separately
        // below; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_chain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing child ends the lookup and throws a NullPointerException naming it.
     */
    @NonNull
    public static ActivityChainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so that after a break it still holds the ID that
            // failed.
            id = R.id.ll_content;
            FrameLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            return new ActivityChainBinding((LinearLayout) rootView, llContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
