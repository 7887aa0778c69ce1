/*
 * Wraps the pop_set_schedule_remind_time layout, a LinearLayout root holding a cancel text and
 * seven reminder choice texts, and exposes each as a non-null TextView field. inflate builds the
 * tree and hands it to bind; bind can also be given an existing tree directly. bind resolves the
 * eight children one by one and throws on the first one that is absent. Otherwise it passes them
 * all to the private constructor, so a returned instance has no null field. Beyond these view
 * references the binding keeps no state.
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

public final class PopSetScheduleRemindTimeBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, whose return type is narrowed to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvScheduleRemindTime15;

    @NonNull
    public final TextView tvScheduleRemindTime24;

    @NonNull
    public final TextView tvScheduleRemindTime30;

    /**
     * Members and lookups follow the text order of the ids, not their numeric suffixes, so the _5
     * entry sorts between _30 and _60.
     */
    @NonNull
    public final TextView tvScheduleRemindTime5;

    @NonNull
    public final TextView tvScheduleRemindTime60;

    @NonNull
    public final TextView tvScheduleRemindTimeNo;

    @NonNull
    public final TextView tvScheduleRemindTimeStart;

    /**
     * Private, so the only way in is bind, which has already null-checked all eight views.
     */
    private PopSetScheduleRemindTimeBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvCancel, @NonNull TextView tvScheduleRemindTime15,
            @NonNull TextView tvScheduleRemindTime24, @NonNull TextView tvScheduleRemindTime30,
            @NonNull TextView tvScheduleRemindTime5, @NonNull TextView tvScheduleRemindTime60,
            @NonNull TextView tvScheduleRemindTimeNo,
            @NonNull TextView tvScheduleRemindTimeStart) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvScheduleRemindTime15 = tvScheduleRemindTime15;
        this.tvScheduleRemindTime24 = tvScheduleRemindTime24;
        this.tvScheduleRemindTime30 = tvScheduleRemindTime30;
        this.tvScheduleRemindTime5 = tvScheduleRemindTime5;
        this.tvScheduleRemindTime60 = tvScheduleRemindTime60;
        this.tvScheduleRemindTimeNo = tvScheduleRemindTimeNo;
        this.tvScheduleRemindTimeStart = tvScheduleRemindTimeStart;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopSetScheduleRemindTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the caller must place getRoot into a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopSetScheduleRemindTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only for layout params. Attaching happens through addView
        // afterwards, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.pop_set_schedule_remind_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopSetScheduleRemindTimeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Each step stores the id before searching, so a break leaves id pointing at the failed
        // lookup. If tv_cancel resolves but tv_schedule_remind_time_15 does not, the message names
        // tv_schedule_remind_time_15.
        missingId: {
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_schedule_remind_time_15;
            TextView tvScheduleRemindTime15 = ViewBindings.findChildViewById(rootView, id);
            if (tvScheduleRemindTime15 == null) {
                break missingId;
            }

            id = R.id.tv_schedule_remind_time_24;
            TextView tvScheduleRemindTime24 = ViewBindings.findChildViewById(rootView, id);
            if (tvScheduleRemindTime24 == null) {
                break missingId;
            }

            id = R.id.tv_schedule_remind_time_30;
            TextView tvScheduleRemindTime30 = ViewBindings.findChildViewById(rootView, id);
            if (tvScheduleRemindTime30 == null) {
                break missingId;
            }

            // Searched after the _30 entry, so when both tv_schedule_remind_time_30 and
            // tv_schedule_remind_time_5 are absent, the error reports the _30 one.
            id = R.id.tv_schedule_remind_time_5;
            TextView tvScheduleRemindTime5 = ViewBindings.findChildViewById(rootView, id);
            if (tvScheduleRemindTime5 == null) {
                break missingId;
            }

            id = R.id.tv_schedule_remind_time_60;
            TextView tvScheduleRemindTime60 = ViewBindings.findChildViewById(rootView, id);
            if (tvScheduleRemindTime60 == null) {
                break missingId;
            }

            id = R.id.tv_schedule_remind_time_no;
            TextView tvScheduleRemindTimeNo = ViewBindings.findChildViewById(rootView, id);
            if (tvScheduleRemindTimeNo == null) {
                break missingId;
            }

            id = R.id.tv_schedule_remind_time_start;
            TextView tvScheduleRemindTimeStart = ViewBindings.findChildViewById(rootView, id);
            if (tvScheduleRemindTimeStart == null) {
                break missingId;
            }

            // Reached only after all eight views were found. The cast fails with
            // ClassCastException if the layout's root is not a LinearLayout.
            return new PopSetScheduleRemindTimeBinding((LinearLayout) rootView, tvCancel,
                    tvScheduleRemindTime15, tvScheduleRemindTime24, tvScheduleRemindTime30,
                    tvScheduleRemindTime5, tvScheduleRemindTime60, tvScheduleRemindTimeNo,
                    tvScheduleRemindTimeStart);
        }
        // id is the first id in lookup order that was not found, turned into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
