/*
 * Binds a popup layout with a title, three choice texts and a cancel text on a LinearLayout root.
 * inflate always ends in bind, which requires all five text views and checks them in this order:
 * cancel, all, only, time-after, title. If one is absent, the walk stops there and a
 * NullPointerException names its resource; otherwise bind returns a binding holding the five views
 * and the root.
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

/**
 * Only bind creates instances, and only after every text view was found, so no field is ever null.
 */
public final class PopChangeRepeatScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvRepeatScheduleAll;

  @NonNull
  public final TextView tvRepeatScheduleOnly;

  @NonNull
  public final TextView tvRepeatScheduleTimeAfter;

  @NonNull
  public final TextView tvRepeatScheduleTitle;

  private PopChangeRepeatScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvRepeatScheduleAll,
      @NonNull TextView tvRepeatScheduleOnly, @NonNull TextView tvRepeatScheduleTimeAfter,
      @NonNull TextView tvRepeatScheduleTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvRepeatScheduleAll = tvRepeatScheduleAll;
    this.tvRepeatScheduleOnly = tvRepeatScheduleOnly;
    this.tvRepeatScheduleTimeAfter = tvRepeatScheduleTimeAfter;
    this.tvRepeatScheduleTitle = tvRepeatScheduleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopChangeRepeatScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopChangeRepeatScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater for layout params only, so the result is the popup's root.
    // Adding it afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.pop_change_repeat_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopChangeRepeatScheduleBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the error path can report the view that failed.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_repeat_schedule_all;
      TextView tvRepeatScheduleAll = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatScheduleAll == null) {
        break missingId;
      }

      id = R.id.tv_repeat_schedule_only;
      TextView tvRepeatScheduleOnly = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatScheduleOnly == null) {
        break missingId;
      }

      id = R.id.tv_repeat_schedule_time_after;
      TextView tvRepeatScheduleTimeAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatScheduleTimeAfter == null) {
        break missingId;
      }

      id = R.id.tv_repeat_schedule_title;
      TextView tvRepeatScheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatScheduleTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups, so a root of another type
      // throws ClassCastException at this point.
      return new PopChangeRepeatScheduleBinding((LinearLayout) rootView, tvCancel,
          tvRepeatScheduleAll, tvRepeatScheduleOnly, tvRepeatScheduleTimeAfter,
          tvRepeatScheduleTitle);
    }
    // For example, if tv_repeat_schedule_only is absent, id still holds
    // R.id.tv_repeat_schedule_only, and the time-after and title views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
