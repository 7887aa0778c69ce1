/*
 * Gives the schedule tab typed access to twelve views under a RelativeLayout root, including the
 * NCalendar and WeekView widgets. inflate builds R.layout.fragment_schedule and passes the root to
 * bind. bind searches below it for every required ID in a fixed order and throws a
 * NullPointerException naming the first one absent; otherwise the constructor fixes all views in
 * final fields. Unlike the other bindings in this package, the root, and so getRoot, is a
 * RelativeLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.widget.calendar.NCalendar;
import com.galdarix.haibian.widget.calendar.weekview.WeekView;
import com.galdarix.haibian.R;

/**
 * Views of the schedule tab: month title and fold switch, filter menu, the calendar strip, the
 * all-day list, the week view and the add and today buttons.
 */
public final class FragmentScheduleBinding implements ViewBinding {
  /**
   * Typed RelativeLayout, matching the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView floatingAddSchedule;

  @NonNull
  public final ImageView floatingTodaySchedule;

  @NonNull
  public final ImageView ivAllDayArrow;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final LinearLayout llAllDayContainer;

  @NonNull
  public final LinearLayout llScheduleSwitch;

  @NonNull
  public final RecyclerView scheduleAllDayRecycler;

  /**
   * Fetched as NCalendar, so the layout must declare that class or a subclass under
   * schedule_calendar; otherwise bind throws ClassCastException rather than the missing-ID
   * message.
   */
  @NonNull
  public final NCalendar scheduleCalendar;

  @NonNull
  public final TextView tvShowMoreSchedule;

  @NonNull
  public final TextView tvTitle;

  /**
   * The only field whose ID is camel case, R.id.weekView, unlike the snake-case IDs of its
   * siblings.
   */
  @NonNull
  public final WeekView weekView;

  /**
   * Thirteen arguments match by position, with five ImageViews and two LinearLayouts side by side,
   * so a swapped pair compiles yet binds the wrong view; keep this order in step with bind.
   */
  private FragmentScheduleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView floatingAddSchedule, @NonNull ImageView floatingTodaySchedule, @NonNull ImageView ivAllDayArrow, @NonNull ImageView ivArrowDown, @NonNull ImageView ivMenu, @NonNull LinearLayout llAllDayContainer, @NonNull LinearLayout llScheduleSwitch, @NonNull RecyclerView scheduleAllDayRecycler, @NonNull NCalendar scheduleCalendar, @NonNull TextView tvShowMoreSchedule, @NonNull TextView tvTitle, @NonNull WeekView weekView) {
    this.rootView = rootView;
    this.floatingAddSchedule = floatingAddSchedule;
    this.floatingTodaySchedule = floatingTodaySchedule;
    this.ivAllDayArrow = ivAllDayArrow;
    this.ivArrowDown = ivArrowDown;
    this.ivMenu = ivMenu;
    this.llAllDayContainer = llAllDayContainer;
    this.llScheduleSwitch = llScheduleSwitch;
    this.scheduleAllDayRecycler = scheduleAllDayRecycler;
    this.scheduleCalendar = scheduleCalendar;
    this.tvShowMoreSchedule = tvShowMoreSchedule;
    this.tvTitle = tvTitle;
    this.weekView = weekView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root returns rather than the parent, which only lends
    // layout params; with attachToParent true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow ID-name order from floating_add_schedule to weekView; a layout lacking both
    // iv_menu and tv_title reports only iv_menu, since the block is left at the first null.
    missingId: {
      id = R.id.floating_add_schedule;
      ImageView floatingAddSchedule = ViewBindings.findChildViewById(rootView, id);
      if (floatingAddSchedule == null) {
        break missingId;
      }

      id = R.id.floating_today_schedule;
      ImageView floatingTodaySchedule = ViewBindings.findChildViewById(rootView, id);
      if (floatingTodaySchedule == null) {
        break missingId;
      }

      id = R.id.iv_all_day_arrow;
      ImageView ivAllDayArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAllDayArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_down;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ll_all_day_container;
      LinearLayout llAllDayContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAllDayContainer == null) {
        break missingId;
      }

      id = R.id.ll_schedule_switch;
      LinearLayout llScheduleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleSwitch == null) {
        break missingId;
      }

      id = R.id.schedule_all_day_recycler;
      RecyclerView scheduleAllDayRecycler = ViewBindings.findChildViewById(rootView, id);
      if (scheduleAllDayRecycler == null) {
        break missingId;
      }

      id = R.id.schedule_calendar;
      NCalendar scheduleCalendar = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCalendar == null) {
        break missingId;
      }

      id = R.id.tv_show_more_schedule;
      TextView tvShowMoreSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMoreSchedule == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.weekView;
      WeekView weekView = ViewBindings.findChildViewById(rootView, id);
      if (weekView == null) {
        break missingId;
      }

      // Reached with all twelve views found; a root that is not a RelativeLayout fails this cast
      // with ClassCastException.
      return new FragmentScheduleBinding((RelativeLayout) rootView, floatingAddSchedule, floatingTodaySchedule, ivAllDayArrow, ivArrowDown, ivMenu, llAllDayContainer, llScheduleSwitch, scheduleAllDayRecycler, scheduleCalendar, tvShowMoreSchedule, tvTitle, weekView);
    }
    // id still holds the ID of the failed lookup, and getResourceName renders it as
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
