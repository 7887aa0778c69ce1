/*
 * Wraps the activity_schedule_preview layout, whose root must be a LinearLayout and which has no
 * views looked up by ID. bind checks for null, casts the root, and uses that one view for both
 * getRoot and llContent.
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

public final class ActivitySchedulePreviewBinding implements ViewBinding {
    /**
     * This refers to the root itself and not to a child, so any change made through llContent
     * affects the whole layout.
     */
    public final LinearLayout llContent;

    private final LinearLayout rootView;

    private ActivitySchedulePreviewBinding(LinearLayout rootView, LinearLayout llContent) {
        this.rootView = rootView;
        this.llContent = llContent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySchedulePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySchedulePreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_schedule_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySchedulePreviewBinding bind(@NonNull View rootView) {
        // A null root would otherwise pass the cast unchecked and produce a binding with null
        // fields, so it is rejected explicitly.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Fails with ClassCastException if the inflated root is of another type.
        LinearLayout ll_content = (LinearLayout) rootView;

        return new ActivitySchedulePreviewBinding((LinearLayout) rootView, ll_content);
    }
}
