/*
 * Wraps the pop_set_schedule_repeat layout, a LinearLayout root with a cancel text and four repeat
 * choice texts, and exposes each as a non-null TextView field. The inflate overloads build the
 * tree and pass it to bind, which looks up the five children in turn. bind throws naming the first
 * missing one, or otherwise builds the instance. The binding only holds these references; callers
 * read its fields to attach listeners or change text.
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

public final class PopSetScheduleRepeatBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a LinearLayout; not assigned anywhere but the constructor.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvSetScheduleDayRepeat;

    @NonNull
    public final TextView tvSetScheduleMonthRepeat;

    @NonNull
    public final TextView tvSetScheduleNoRepeat;

    @NonNull
    public final TextView tvSetScheduleWeekRepeat;

    /**
     * Private; every argument arrives from bind already checked against null.
     */
    private PopSetScheduleRepeatBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
            @NonNull TextView tvSetScheduleDayRepeat, @NonNull TextView tvSetScheduleMonthRepeat,
            @NonNull TextView tvSetScheduleNoRepeat, @NonNull TextView tvSetScheduleWeekRepeat) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvSetScheduleDayRepeat = tvSetScheduleDayRepeat;
        this.tvSetScheduleMonthRepeat = tvSetScheduleMonthRepeat;
        this.tvSetScheduleNoRepeat = tvSetScheduleNoRepeat;
        this.tvSetScheduleWeekRepeat = tvSetScheduleWeekRepeat;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopSetScheduleRepeatBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false, so the root is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopSetScheduleRepeatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled here rather than by the inflater. Passing true with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.pop_set_schedule_repeat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopSetScheduleRepeatBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Lookups go cancel, day, month, no, week, which is the text order of the ids. If the day
        // view is missing, the block is left at once with id set to
        // R.id.tv_set_schedule_day_repeat, and the month, no and week views are never searched.
        missingId: {
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_set_schedule_day_repeat;
            TextView tvSetScheduleDayRepeat = ViewBindings.findChildViewById(rootView, id);
            if (tvSetScheduleDayRepeat == null) {
                break missingId;
            }

            id = R.id.tv_set_schedule_month_repeat;
            TextView tvSetScheduleMonthRepeat = ViewBindings.findChildViewById(rootView, id);
            if (tvSetScheduleMonthRepeat == null) {
                break missingId;
            }

            id = R.id.tv_set_schedule_no_repeat;
            TextView tvSetScheduleNoRepeat = ViewBindings.findChildViewById(rootView, id);
            if (tvSetScheduleNoRepeat == null) {
                break missingId;
            }

            id = R.id.tv_set_schedule_week_repeat;
            TextView tvSetScheduleWeekRepeat = ViewBindings.findChildViewById(rootView, id);
            if (tvSetScheduleWeekRepeat == null) {
                break missingId;
            }

            // Reached only when all five views were found. The cast requires the layout's root to
            // be a LinearLayout.
            return new PopSetScheduleRepeatBinding((LinearLayout) rootView, tvCancel,
                    tvSetScheduleDayRepeat, tvSetScheduleMonthRepeat, tvSetScheduleNoRepeat,
                    tvSetScheduleWeekRepeat);
        }
        // id is the id of the lookup that broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
