/*
 * Wraps the activity_schedule_participant layout, whose root is a LinearLayout and which
 * references no child views by ID. bind does no lookups: it rejects null, casts the root, and
 * stores the same object both as the root and as llContent.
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

public final class ActivityScheduleParticipantBinding implements ViewBinding {
    /**
     * This is the same object as rootView, because bind uses the root as this view.
     */
    public final LinearLayout llContent;

    private final LinearLayout rootView;

    private ActivityScheduleParticipantBinding(LinearLayout rootView, LinearLayout llContent) {
        this.rootView = rootView;
        this.llContent = llContent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScheduleParticipantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScheduleParticipantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_schedule_participant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScheduleParticipantBinding bind(@NonNull View rootView) {
        // This check is needed because casting null succeeds in Java. Without it, bind would
        // return a binding whose root and llContent are both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        LinearLayout ll_content = (LinearLayout) rootView;

        return new ActivityScheduleParticipantBinding((LinearLayout) rootView, ll_content);
    }
}
