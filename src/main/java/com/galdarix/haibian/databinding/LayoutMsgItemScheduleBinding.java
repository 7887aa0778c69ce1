/*
 * Gives typed references to every view of the schedule message item layout, so callers can fill it
 * in without searching the tree again. Both inflate overloads end in bind, and bind can also be
 * called on a tree that is already inflated. bind looks up each required child by id and passes
 * them all to the private constructor. The fields are final and set once, and nothing else is
 * stored. If any required child is absent, bind throws instead of returning a partial binding.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class LayoutMsgItemScheduleBinding implements ViewBinding {
    /**
     * Root of the tree returned by getRoot. It is the same object stored in layoutContent, because
     * bind casts the root for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView action1;

    @NonNull
    public final TextView action2;

    @NonNull
    public final LinearLayout layoutAction;

    /**
     * Not looked up by id: bind stores the root view itself here, so this field and getRoot always
     * refer to the same LinearLayout.
     */
    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final LinearLayout layoutDetails;

    @NonNull
    public final LinearLayout layoutScheduleCreator;

    @NonNull
    public final LinearLayout layoutScheduleDate;

    @NonNull
    public final LinearLayout layoutScheduleMember;

    @NonNull
    public final RelativeLayout layoutScheduleTitle;

    @NonNull
    public final RelativeLayout layoutShoulder;

    @NonNull
    public final TextView textScheduleCount;

    @NonNull
    public final TextView textScheduleCreator;

    @NonNull
    public final TextView textScheduleDate;

    @NonNull
    public final TextView textScheduleMembers;

    @NonNull
    public final TextView textScheduleName;

    @NonNull
    public final TextView textShoulderName;

    @NonNull
    public final TextView textShoulderTitle;

    /**
     * Private, so every instance comes from bind, which passes only non-null views found under the
     * same root.
     */
    private LayoutMsgItemScheduleBinding(@NonNull LinearLayout rootView, @NonNull TextView action1,
            @NonNull TextView action2, @NonNull LinearLayout layoutAction,
            @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutDetails,
            @NonNull LinearLayout layoutScheduleCreator, @NonNull LinearLayout layoutScheduleDate,
            @NonNull LinearLayout layoutScheduleMember,
            @NonNull RelativeLayout layoutScheduleTitle, @NonNull RelativeLayout layoutShoulder,
            @NonNull TextView textScheduleCount, @NonNull TextView textScheduleCreator,
            @NonNull TextView textScheduleDate, @NonNull TextView textScheduleMembers,
            @NonNull TextView textScheduleName, @NonNull TextView textShoulderName,
            @NonNull TextView textShoulderTitle) {
        this.rootView = rootView;
        this.action1 = action1;
        this.action2 = action2;
        this.layoutAction = layoutAction;
        this.layoutContent = layoutContent;
        this.layoutDetails = layoutDetails;
        this.layoutScheduleCreator = layoutScheduleCreator;
        this.layoutScheduleDate = layoutScheduleDate;
        this.layoutScheduleMember = layoutScheduleMember;
        this.layoutScheduleTitle = layoutScheduleTitle;
        this.layoutShoulder = layoutShoulder;
        this.textScheduleCount = textScheduleCount;
        this.textScheduleCreator = textScheduleCreator;
        this.textScheduleDate = textScheduleDate;
        this.textScheduleMembers = textScheduleMembers;
        this.textScheduleName = textScheduleName;
        this.textShoulderName = textShoulderName;
        this.textShoulderTitle = textShoulderTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMsgItemScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMsgItemScheduleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root rather than parent.
        // Passing parent still lets the inflater build layout params for the root from it, and
        // addView below does any attaching.
        View root = inflater.inflate(R.layout.layout_msg_item_schedule, parent, false);
        // When attachToParent is true, parent must be non-null, or this addView call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMsgItemScheduleBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the first view not
        // found. Example: if action1 and action2 are found but layout_action is not, id equals
        // R.id.layout_action when control reaches the throw.
        int id;
        // Labeled block used as an early exit: each failed lookup breaks to the shared error path
        // below. Only a complete set of views reaches the return inside.
        missingId: {
            id = R.id.action1;
            TextView action1 = ViewBindings.findChildViewById(rootView, id);
            if (action1 == null) {
                break missingId;
            }

            id = R.id.action2;
            TextView action2 = ViewBindings.findChildViewById(rootView, id);
            if (action2 == null) {
                break missingId;
            }

            id = R.id.layout_action;
            LinearLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
            if (layoutAction == null) {
                break missingId;
            }

            // The root serves as layoutContent. This cast throws ClassCastException if rootView is
            // not a LinearLayout, and it runs before the remaining lookups.
            LinearLayout layoutContent = (LinearLayout) rootView;

            id = R.id.layout_details;
            LinearLayout layoutDetails = ViewBindings.findChildViewById(rootView, id);
            if (layoutDetails == null) {
                break missingId;
            }

            id = R.id.layout_schedule_creator;
            LinearLayout layoutScheduleCreator = ViewBindings.findChildViewById(rootView, id);
            if (layoutScheduleCreator == null) {
                break missingId;
            }

            id = R.id.layout_schedule_date;
            LinearLayout layoutScheduleDate = ViewBindings.findChildViewById(rootView, id);
            if (layoutScheduleDate == null) {
                break missingId;
            }

            id = R.id.layout_schedule_member;
            LinearLayout layoutScheduleMember = ViewBindings.findChildViewById(rootView, id);
            if (layoutScheduleMember == null) {
                break missingId;
            }

            id = R.id.layout_schedule_title;
            RelativeLayout layoutScheduleTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutScheduleTitle == null) {
                break missingId;
            }

            id = R.id.layout_shoulder;
            RelativeLayout layoutShoulder = ViewBindings.findChildViewById(rootView, id);
            if (layoutShoulder == null) {
                break missingId;
            }

            id = R.id.text_schedule_count;
            TextView textScheduleCount = ViewBindings.findChildViewById(rootView, id);
            if (textScheduleCount == null) {
                break missingId;
            }

            id = R.id.text_schedule_creator;
            TextView textScheduleCreator = ViewBindings.findChildViewById(rootView, id);
            if (textScheduleCreator == null) {
                break missingId;
            }

            id = R.id.text_schedule_date;
            TextView textScheduleDate = ViewBindings.findChildViewById(rootView, id);
            if (textScheduleDate == null) {
                break missingId;
            }

            id = R.id.text_schedule_members;
            TextView textScheduleMembers = ViewBindings.findChildViewById(rootView, id);
            if (textScheduleMembers == null) {
                break missingId;
            }

            id = R.id.text_schedule_name;
            TextView textScheduleName = ViewBindings.findChildViewById(rootView, id);
            if (textScheduleName == null) {
                break missingId;
            }

            id = R.id.text_shoulder_name;
            TextView textShoulderName = ViewBindings.findChildViewById(rootView, id);
            if (textShoulderName == null) {
                break missingId;
            }

            id = R.id.text_shoulder_title;
            TextView textShoulderTitle = ViewBindings.findChildViewById(rootView, id);
            if (textShoulderTitle == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded. rootView is cast again to fill the
            // private root field.
            return new LayoutMsgItemScheduleBinding((LinearLayout) rootView, action1, action2,
                    layoutAction, layoutContent, layoutDetails, layoutScheduleCreator,
                    layoutScheduleDate, layoutScheduleMember, layoutScheduleTitle, layoutShoulder,
                    textScheduleCount, textScheduleCreator, textScheduleDate, textScheduleMembers,
                    textScheduleName, textShoulderName, textShoulderTitle);
        }
        // Converts the numeric id into its resource name, so the message names the missing view
        // and not just a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers never receive a binding with null fields. The failure surfaces as
        // NullPointerException, so any code catching it must expect that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
