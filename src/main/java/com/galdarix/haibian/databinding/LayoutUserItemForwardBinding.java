/*
 * Wraps the views of the layout_user_item_forward layout for typed access. Both inflate overloads
 * build the tree without attaching it, add it to the parent only on request, and hand the root to
 * bind. bind looks up each required child by id and either returns a binding or throws, naming the
 * first missing id.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

/**
 * Field values are fixed at construction, and a binding can only be obtained through inflate or
 * bind.
 */
public final class LayoutUserItemForwardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final ImageView imageHead;

    @NonNull
    public final TextView tvName;

    private LayoutUserItemForwardBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout content, @NonNull ImageView imageHead,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.content = content;
        this.imageHead = imageHead;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUserItemForwardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUserItemForwardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToParent as false makes inflate return the layout's own root rather than
        // the parent, which bind's cast depends on. The parent is still supplied so the root gets
        // layout params generated from it.
        View root = inflater.inflate(R.layout.layout_user_item_forward, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent for this call to succeed.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUserItemForwardBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // content is the root itself, so getRoot() and content are the same object. A root
            // that is not a RelativeLayout fails this cast before any lookup.
            RelativeLayout content = (RelativeLayout) rootView;

            id = R.id.imageHead;
            ImageView imageHead = ViewBindings.findChildViewById(rootView, id);
            if (imageHead == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new LayoutUserItemForwardBinding((RelativeLayout) rootView, content, imageHead,
                    tvName);
        }
        // id keeps the last id tried, so if imageHead exists but tvName does not, the message
        // carries tvName's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
