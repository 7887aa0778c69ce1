/*
 * Binds the activity_schedule_detail_participant layout, whose root must be a LinearLayout, to
 * four typed fields. The inflate methods create the tree and pass its root to bind. bind finds
 * each view by ID in a fixed order and then builds the instance, or it throws naming the first ID
 * it could not find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.galdarix.haibian.R;

public final class ActivityScheduleDetailParticipantBinding implements ViewBinding {
    public final ImageView ivBack;

    public final TabLayout tabTitle;

    public final TextView tvTitle;

    public final ViewPager2 vpDetailParticipant;

    private final LinearLayout rootView;

    private ActivityScheduleDetailParticipantBinding(LinearLayout rootView, ImageView ivBack,
            TabLayout tabTitle, TextView tvTitle, ViewPager2 vpDetailParticipant) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tabTitle = tabTitle;
        this.tvTitle = tvTitle;
        this.vpDetailParticipant = vpDetailParticipant;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScheduleDetailParticipantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is passed as false so that the returned view is the layout root. When
     * attachment is requested, addView does it afterwards, so a non-null parent is required in
     * that case.
     */
    @NonNull
    public static ActivityScheduleDetailParticipantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_schedule_detail_participant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScheduleDetailParticipantBinding bind(@NonNull View rootView) {
        // Holds the ID currently being searched, so the failure path after the block can report
        // it.
        int id;
        // Lookups run iv_back, tab_title, tv_title, then vp_detail_participant. The first null
        // breaks out and skips the remaining lookups.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tab_title;
            TabLayout tabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tabTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vp_detail_participant;
            ViewPager2 vpDetailParticipant = ViewBindings.findChildViewById(rootView, id);
            if (vpDetailParticipant == null) {
                break missingId;
            }

            // The root is cast only after all four lookups succeed. A root of the wrong type
            // therefore shows up as ClassCastException, not as the missing-view error.
            return new ActivityScheduleDetailParticipantBinding((LinearLayout) rootView, ivBack,
                    tabTitle, tvTitle, vpDetailParticipant);
        }
        // Reached only through a break. It converts the numeric ID left in id into its resource
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
