/*
 * Binds a share-link message layout whose content is inflated straight into a parent supplied by
 * the caller. It exposes the thumbnail image and two text views found there. inflate always
 * attaches and then binds the parent, so after inflate the binding's root is that parent, not a
 * newly created view.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class LayoutMsgItemShareUrlBinding implements ViewBinding {
    /**
     * Plain View because it is whatever container bind was given; after inflate it is the parent
     * passed in.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView imageThumbnail;

    @NonNull
    public final TextView textShareContent;

    @NonNull
    public final TextView textTitle;

    private LayoutMsgItemShareUrlBinding(@NonNull View rootView,
            @NonNull ImageView imageThumbnail, @NonNull TextView textShareContent,
            @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.imageThumbnail = imageThumbnail;
        this.textShareContent = textShareContent;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMsgItemShareUrlBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent is required because the layout is added directly into it and then bound from it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent.
        inflater.inflate(R.layout.layout_msg_item_share_url, parent);
        // Binding from parent searches everything under it, including views that were there before
        // this call.
        return bind(parent);
    }

    @NonNull
    public static LayoutMsgItemShareUrlBinding bind(@NonNull View rootView) {
        // Tracks the current lookup, so the throw below names the first of the three views that
        // was not found.
        int id;
        missingId: {
            id = R.id.image_thumbnail;
            ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (imageThumbnail == null) {
                break missingId;
            }

            id = R.id.text_share_content;
            TextView textShareContent = ViewBindings.findChildViewById(rootView, id);
            if (textShareContent == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            return new LayoutMsgItemShareUrlBinding(rootView, imageThumbnail, textShareContent,
                    textTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
