/*
 * Holds direct references to the views of the activity_schedule_detail layout, so callers use
 * fields instead of searching by ID. Callers get an instance from one of the inflate methods,
 * which inflate the layout and hand its root to bind, or they call bind on a view tree they
 * already have. bind looks up each required ID in a fixed order and uses the root itself as the
 * CoordinatorLayout. It then passes every found view to the private constructor, or it throws as
 * soon as one ID is missing. After that the instance does not change, because every field is final
 * and only the constructor assigns them.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.galdarix.haibian.R;

/**
 * The constructor is private, so instances come only from bind. No field is ever null, because
 * bind builds nothing while any lookup has returned null.
 */
public final class ActivityScheduleDetailBinding implements ViewBinding {
    public final AppBarLayout appBar;

    public final RecyclerView attach;

    /**
     * This is the same object as rootView. bind casts the root instead of searching for a child,
     * so the layout's root must be a CoordinatorLayout for binding to work.
     */
    public final CoordinatorLayout clContent;

    public final ImageView ivAttach;

    public final ImageView ivDesc;

    public final ImageView ivLocation;

    public final ImageView ivMemberArrow;

    public final ImageView ivRemind;

    public final ImageView ivRepeat;

    public final ImageView ivScheduleIcon;

    public final LinearLayout llChangeSchedule;

    public final NestedScrollView nestedscrollview;

    /**
     * Its type is LinearLayout, unlike the RelativeLayout fields around it. bind looks up
     * rl_add_schedule_member with this same type, so both must change together if the layout
     * element changes.
     */
    public final LinearLayout rlAddScheduleMember;

    public final RelativeLayout rlAttach;

    public final RelativeLayout rlDesc;

    public final RelativeLayout rlLocation;

    public final RelativeLayout rlRemind;

    public final RelativeLayout rlRepeat;

    public final RelativeLayout rlScheduleMember;

    public final RecyclerView rvScheduleMember;

    public final Toolbar toolbar;

    public final CollapsingToolbarLayout toolbarLayout;

    public final TextView tvAccpet;

    public final TextView tvAttach;

    public final TextView tvMember;

    public final TextView tvMemberDetail;

    public final TextView tvReject;

    public final TextView tvRemind;

    public final TextView tvRepeat;

    public final TextView tvScheduleDesc;

    public final TextView tvScheduleLocation;

    public final TextView tvTime;

    public final TextView tvTitle;

    /**
     * Private and reached through getRoot. It points to the same CoordinatorLayout as clContent.
     */
    private final CoordinatorLayout rootView;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
     * Parameters follow the field order, and the first and fourth receive the same view.
     */
    private ActivityScheduleDetailBinding(CoordinatorLayout rootView, AppBarLayout appBar,
            RecyclerView attach, CoordinatorLayout clContent, ImageView ivAttach, ImageView ivDesc,
            ImageView ivLocation, ImageView ivMemberArrow, ImageView ivRemind, ImageView ivRepeat,
            ImageView ivScheduleIcon, LinearLayout llChangeSchedule, NestedScrollView nestedscrollview,
            LinearLayout rlAddScheduleMember, RelativeLayout rlAttach, RelativeLayout rlDesc,
            RelativeLayout rlLocation, RelativeLayout rlRemind, RelativeLayout rlRepeat,
            RelativeLayout rlScheduleMember, RecyclerView rvScheduleMember, Toolbar toolbar,
            CollapsingToolbarLayout toolbarLayout, TextView tvAccpet, TextView tvAttach,
            TextView tvMember, TextView tvMemberDetail, TextView tvReject, TextView tvRemind,
            TextView tvRepeat, TextView tvScheduleDesc, TextView tvScheduleLocation, TextView tvTime,
            TextView tvTitle) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.attach = attach;
        this.clContent = clContent;
        this.ivAttach = ivAttach;
        this.ivDesc = ivDesc;
        this.ivLocation = ivLocation;
        this.ivMemberArrow = ivMemberArrow;
        this.ivRemind = ivRemind;
        this.ivRepeat = ivRepeat;
        this.ivScheduleIcon = ivScheduleIcon;
        this.llChangeSchedule = llChangeSchedule;
        this.nestedscrollview = nestedscrollview;
        this.rlAddScheduleMember = rlAddScheduleMember;
        this.rlAttach = rlAttach;
        this.rlDesc = rlDesc;
        this.rlLocation = rlLocation;
        this.rlRemind = rlRemind;
        this.rlRepeat = rlRepeat;
        this.rlScheduleMember = rlScheduleMember;
        this.rvScheduleMember = rvScheduleMember;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.tvAccpet = tvAccpet;
        this.tvAttach = tvAttach;
        this.tvMember = tvMember;
        this.tvMemberDetail = tvMemberDetail;
        this.tvReject = tvReject;
        this.tvRemind = tvRemind;
        this.tvRepeat = tvRepeat;
        this.tvScheduleDesc = tvScheduleDesc;
        this.tvScheduleLocation = tvScheduleLocation;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the exact view that bind received, typed as CoordinatorLayout, which the cast in
     * bind guarantees.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a container, so the layout root's own layout_ attributes are not turned
     * into layout params and the view is attached nowhere.
     */
    @NonNull
    public static ActivityScheduleDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always passed as false so that inflate returns the layout root itself and
     * not the parent, which is what bind needs. Passing parent still lets the inflater build
     * layout params that suit that container. When attachToParent is true, parent must be
     * non-null, because addView is called on it directly.
     */
    @NonNull
    public static ActivityScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_schedule_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves every required view from rootView and fails on the first one that is absent. A full
     * success returns from inside the labeled block.
     */
    @NonNull
    public static ActivityScheduleDetailBinding bind(@NonNull View rootView) {
        // Assigned just before each lookup, so after a break it still holds the ID that failed and
        // the error path can name it.
        int id;
        // Each null lookup breaks out of this labeled block to the throwing code below it. Success
        // returns from inside the block, so the code after it runs only on failure.
        missingId: {
            // Lookups run in this fixed order. When several views are missing, only the first one
            // in this order is reported.
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.attach;
            RecyclerView attach = ViewBindings.findChildViewById(rootView, id);
            if (attach == null) {
                break missingId;
            }

            // No lookup happens here, because the root itself serves as clContent. A root of any
            // other type throws ClassCastException at this point, before the remaining IDs are
            // checked, and not the missing-view error.
            CoordinatorLayout clContent = (CoordinatorLayout) rootView;

            id = R.id.iv_attach;
            ImageView ivAttach = ViewBindings.findChildViewById(rootView, id);
            if (ivAttach == null) {
                break missingId;
            }

            id = R.id.iv_desc;
            ImageView ivDesc = ViewBindings.findChildViewById(rootView, id);
            if (ivDesc == null) {
                break missingId;
            }

            id = R.id.iv_location;
            ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivLocation == null) {
                break missingId;
            }

            id = R.id.iv_member_arrow;
            ImageView ivMemberArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivMemberArrow == null) {
                break missingId;
            }

            id = R.id.iv_remind;
            ImageView ivRemind = ViewBindings.findChildViewById(rootView, id);
            if (ivRemind == null) {
                break missingId;
            }

            id = R.id.iv_repeat;
            ImageView ivRepeat = ViewBindings.findChildViewById(rootView, id);
            if (ivRepeat == null) {
                break missingId;
            }

            id = R.id.iv_schedule_icon;
            ImageView ivScheduleIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivScheduleIcon == null) {
                break missingId;
            }

            id = R.id.ll_change_schedule;
            LinearLayout llChangeSchedule = ViewBindings.findChildViewById(rootView, id);
            if (llChangeSchedule == null) {
                break missingId;
            }

            id = R.id.nestedscrollview;
            NestedScrollView nestedscrollview = ViewBindings.findChildViewById(rootView, id);
            if (nestedscrollview == null) {
                break missingId;
            }

            id = R.id.rl_add_schedule_member;
            LinearLayout rlAddScheduleMember = ViewBindings.findChildViewById(rootView, id);
            if (rlAddScheduleMember == null) {
                break missingId;
            }

            id = R.id.rl_attach;
            RelativeLayout rlAttach = ViewBindings.findChildViewById(rootView, id);
            if (rlAttach == null) {
                break missingId;
            }

            id = R.id.rl_desc;
            RelativeLayout rlDesc = ViewBindings.findChildViewById(rootView, id);
            if (rlDesc == null) {
                break missingId;
            }

            id = R.id.rl_location;
            RelativeLayout rlLocation = ViewBindings.findChildViewById(rootView, id);
            if (rlLocation == null) {
                break missingId;
            }

            id = R.id.rl_remind;
            RelativeLayout rlRemind = ViewBindings.findChildViewById(rootView, id);
            if (rlRemind == null) {
                break missingId;
            }

            id = R.id.rl_repeat;
            RelativeLayout rlRepeat = ViewBindings.findChildViewById(rootView, id);
            if (rlRepeat == null) {
                break missingId;
            }

            id = R.id.rl_schedule_member;
            RelativeLayout rlScheduleMember = ViewBindings.findChildViewById(rootView, id);
            if (rlScheduleMember == null) {
                break missingId;
            }

            id = R.id.rv_schedule_member;
            RecyclerView rvScheduleMember = ViewBindings.findChildViewById(rootView, id);
            if (rvScheduleMember == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.tv_accpet;
            TextView tvAccpet = ViewBindings.findChildViewById(rootView, id);
            if (tvAccpet == null) {
                break missingId;
            }

            id = R.id.tv_attach;
            TextView tvAttach = ViewBindings.findChildViewById(rootView, id);
            if (tvAttach == null) {
                break missingId;
            }

            id = R.id.tv_member;
            TextView tvMember = ViewBindings.findChildViewById(rootView, id);
            if (tvMember == null) {
                break missingId;
            }

            id = R.id.tv_member_detail;
            TextView tvMemberDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvMemberDetail == null) {
                break missingId;
            }

            id = R.id.tv_reject;
            TextView tvReject = ViewBindings.findChildViewById(rootView, id);
            if (tvReject == null) {
                break missingId;
            }

            id = R.id.tv_remind;
            TextView tvRemind = ViewBindings.findChildViewById(rootView, id);
            if (tvRemind == null) {
                break missingId;
            }

            id = R.id.tv_repeat;
            TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
            if (tvRepeat == null) {
                break missingId;
            }

            id = R.id.tv_schedule_desc;
            TextView tvScheduleDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvScheduleDesc == null) {
                break missingId;
            }

            id = R.id.tv_schedule_location;
            TextView tvScheduleLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvScheduleLocation == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // clContent is passed twice, as the root and as its own field, so getRoot() and
            // clContent return the same object.
            return new ActivityScheduleDetailBinding(clContent, appBar, attach, clContent, ivAttach,
                    ivDesc, ivLocation, ivMemberArrow, ivRemind, ivRepeat, ivScheduleIcon,
                    llChangeSchedule, nestedscrollview, rlAddScheduleMember, rlAttach, rlDesc,
                    rlLocation, rlRemind, rlRepeat, rlScheduleMember, rvScheduleMember, toolbar,
                    toolbarLayout, tvAccpet, tvAttach, tvMember, tvMemberDetail, tvReject, tvRemind,
                    tvRepeat, tvScheduleDesc, tvScheduleLocation, tvTime, tvTitle);
        }
        // Reached only through a break. Example: if every view except tv_time is present, the
        // lookups through tv_schedule_location succeed. The break then leaves id at R.id.tv_time,
        // and getResourceName turns it into its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message names only the first missing view, since lookups stop at the first null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
