/*
 * Wraps the pop_set_schedule_remind_time_all_day layout, whose root is a LinearLayout, and exposes
 * its cancel text and five reminder option texts as non-null TextView fields. Both inflate
 * overloads end in bind, which finds each child under the root and fails fast on the first absent
 * one. Only after all six are found does bind build the instance through the private constructor.
 * Callers use getRoot for the container and the public fields for wiring clicks or text; the
 * binding holds no further state.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class PopSetScheduleRemindTimeAllDayBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout, so callers can use the container without casting.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvScheduleRemindAllTime8;

    @NonNull
    public final TextView tvScheduleRemindAllTime9;

    @NonNull
    public final TextView tvScheduleRemindAllTimeEarly8;

    @NonNull
    public final TextView tvScheduleRemindAllTimeEarly9;

    @NonNull
    public final TextView tvScheduleRemindAllTimeNo;

    /**
     * Private, because every argument comes from bind, where each was checked against null before
     * this call.
     */
    private PopSetScheduleRemindTimeAllDayBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvCancel, @NonNull TextView tvScheduleRemindAllTime8,
            @NonNull TextView tvScheduleRemindAllTime9,
            @NonNull TextView tvScheduleRemindAllTimeEarly8,
            @NonNull TextView tvScheduleRemindAllTimeEarly9,
            @NonNull TextView tvScheduleRemindAllTimeNo) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvScheduleRemindAllTime8 = tvScheduleRemindAllTime8;
        this.tvScheduleRemindAllTime9 = tvScheduleRemindAllTime9;
        this.tvScheduleRemindAllTimeEarly8 = tvScheduleRemindAllTimeEarly8;
        this.tvScheduleRemindAllTimeEarly9 = tvScheduleRemindAllTimeEarly9;
        this.tvScheduleRemindAllTimeNo = tvScheduleRemindAllTimeNo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopSetScheduleRemindTimeAllDayBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root is built with no parent and is not
        // added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopSetScheduleRemindTimeAllDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater; the view is added with addView instead.
        // A true flag therefore needs a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.pop_set_schedule_remind_time_all_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopSetScheduleRemindTimeAllDayBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // There are six lookups in a fixed order, and the labeled block is left on the first null
        // with id still holding that view's id. If tv_cancel and tv_schedule_remind_all_time_8
        // resolve but tv_schedule_remind_all_time_9 does not, the error names
        // tv_schedule_remind_all_time_9.
        missingId: {
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_schedule_remind_all_time_8;
            TextView tvScheduleRemindAllTime8 = ViewBindings.findChildViewById(rootView, id);
            if (tvScheduleRemindAllTime8 == null) {
                break missingId;
            }

            id = R.id.tv_schedule_remind_all_time_9;
            TextView tvScheduleRemindAllTime9 = ViewBindings.findChildViewById(rootView, id);
            if (tvScheduleRemindAllTime9 == null) {
                break missingId;
            }

            id = R.id.tv_schedule_remind_all_time_early_8;
            TextView tvScheduleRemindAllTimeEarly8 = ViewBindings.findChildViewById(rootView, id);
            if (tvScheduleRemindAllTimeEarly8 == null) {
                break missingId;
            }

            id = R.id.tv_schedule_remind_all_time_early_9;
            TextView tvScheduleRemindAllTimeEarly9 = ViewBindings.findChildViewById(rootView, id);
            if (tvScheduleRemindAllTimeEarly9 == null) {
                break missingId;
            }

            id = R.id.tv_schedule_remind_all_time_no;
            TextView tvScheduleRemindAllTimeNo = ViewBindings.findChildViewById(rootView, id);
            if (tvScheduleRemindAllTimeNo == null) {
                break missingId;
            }

            // Reached only when none of the six lookups returned null. The cast requires the
            // layout's root view to be a LinearLayout.
            return new PopSetScheduleRemindTimeAllDayBinding((LinearLayout) rootView, tvCancel,
                    tvScheduleRemindAllTime8, tvScheduleRemindAllTime9,
                    tvScheduleRemindAllTimeEarly8, tvScheduleRemindAllTimeEarly9,
                    tvScheduleRemindAllTimeNo);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
