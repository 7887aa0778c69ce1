/*
 * Wraps the message_search_empty_view layout, which has no child views referenced by id. inflate
 * builds the tree detached, optionally attaches it, and calls bind. bind only checks for null and
 * casts the root to LinearLayout.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galdarix.haibian.R;

import java.util.Objects;

public final class MessageSearchEmptyViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private MessageSearchEmptyViewBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageSearchEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageSearchEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the layout root itself, which bind casts.
        View root = inflater.inflate(R.layout.message_search_empty_view, parent, false);
        if (attachToParent) {
            // A null parent would fail here when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageSearchEmptyViewBinding bind(@NonNull View rootView) {
        // There are no child lookups, so a null root is the only missing-view case. It throws
        // NullPointerException with the message "rootView".
        Objects.requireNonNull(rootView, "rootView");
        // A root that is not a LinearLayout fails this cast with ClassCastException.
        return new MessageSearchEmptyViewBinding((LinearLayout) rootView);
    }
}
