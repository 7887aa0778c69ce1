/*
 * Wraps the views of the layout_user_item_schedule_detail layout, whose root is a LinearLayout.
 * inflate inflates the tree detached, optionally adds it to the parent, and delegates to bind.
 * bind resolves imageHead and tvName by id and throws on the first one missing, so a binding is
 * only produced when both exist.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class LayoutUserItemScheduleDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final ImageView imageHead;

    @NonNull
    public final TextView tvName;

    private LayoutUserItemScheduleDetailBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout content, @NonNull ImageView imageHead, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.content = content;
        this.imageHead = imageHead;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUserItemScheduleDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUserItemScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the returned view the layout root, not the parent, so bind can cast
        // it to LinearLayout. The parent only supplies layout params.
        View root = inflater.inflate(R.layout.layout_user_item_schedule_detail, parent, false);
        if (attachToParent) {
            // This branch dereferences parent, so attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUserItemScheduleDetailBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // content is the root itself cast to LinearLayout, so content and getRoot() return the
            // same view. A wrong root type throws ClassCastException here.
            LinearLayout content = (LinearLayout) rootView;

            // Lookups run in a fixed order, and id is updated before each one, so the error names
            // the earliest missing view.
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

            return new LayoutUserItemScheduleDetailBinding((LinearLayout) rootView, content,
                    imageHead, tvName);
        }
        // Converts the numeric id to its resource name so the exception text reads as a name
        // rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
