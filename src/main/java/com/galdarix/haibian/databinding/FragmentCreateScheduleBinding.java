/*
 * Binds the views of the fragment_create_schedule layout to typed fields, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up thirty-eight ids in a fixed order and stops at the first one that is absent,
 * reporting it by resource name. If none is absent, it passes every view to the private
 * constructor. The resulting object just holds these references, and callers start from getRoot.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;

/**
 * Instances never change: every field is final and set once in the private constructor, so a
 * binding always points at the views it was built with.
 */
public final class FragmentCreateScheduleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed as LinearLayout because bind casts the
   * root it is given to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The RecyclerView found under R.id.attach. Like every public field here it is non-null, because
   * bind refuses to build a binding when any lookup returns null.
   */
  @NonNull
  public final RecyclerView attach;

  @NonNull
  public final EditText etScheduleLocation;

  @NonNull
  public final EditText etScheduleTitle;

  @NonNull
  public final ImageView ivAttach;

  @NonNull
  public final ImageView ivAttachAdd;

  @NonNull
  public final ImageView ivDesc;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivMember;

  @NonNull
  public final ImageView ivMemberArrow;

  @NonNull
  public final ImageView ivRemind;

  @NonNull
  public final ImageView ivRepeat;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final ImageView ivTimeArrow;

  @NonNull
  public final ImageView ivTopic;

  /**
   * A second RecyclerView, found under R.id.members. It has the same type as attach, so swapping
   * the two at the constructor call would still compile.
   */
  @NonNull
  public final RecyclerView members;

  /**
   * The field name follows the id R.id.nestedscrollview exactly as written, all lowercase.
   */
  @NonNull
  public final NestedScrollView nestedscrollview;

  @NonNull
  public final RelativeLayout rlAddScheduleMember;

  @NonNull
  public final RelativeLayout rlAttach;

  @NonNull
  public final RelativeLayout rlEndTime;

  @NonNull
  public final RelativeLayout rlRemind;

  @NonNull
  public final RelativeLayout rlRepeat;

  @NonNull
  public final RelativeLayout rlScheduleDesc;

  @NonNull
  public final RelativeLayout rlStartTime;

  /**
   * Declared with the imported SwitchButton class rather than a platform widget. The view under
   * R.id.schedule_all_day_toggle must therefore be that class or a subclass, or its assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final SwitchButton scheduleAllDayToggle;

  @NonNull
  public final TextView tvAttach;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvEndTimeHour;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvMemberNumber;

  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvScheduleDesc;

  @NonNull
  public final TextView tvScheduleTitle;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeHour;

  /**
   * Fourteen fields share the TextView type, so only their order in the constructor call keeps
   * each one bound to its own id.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance, and all thirty-eight arguments have
   * been checked for null first. The parameter order must match both the assignments below and the
   * argument list in bind.
   */
  private FragmentCreateScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView attach, @NonNull EditText etScheduleLocation,
      @NonNull EditText etScheduleTitle, @NonNull ImageView ivAttach,
      @NonNull ImageView ivAttachAdd, @NonNull ImageView ivDesc, @NonNull ImageView ivLocation,
      @NonNull ImageView ivMember, @NonNull ImageView ivMemberArrow, @NonNull ImageView ivRemind,
      @NonNull ImageView ivRepeat, @NonNull ImageView ivTime, @NonNull ImageView ivTimeArrow,
      @NonNull ImageView ivTopic, @NonNull RecyclerView members,
      @NonNull NestedScrollView nestedscrollview, @NonNull RelativeLayout rlAddScheduleMember,
      @NonNull RelativeLayout rlAttach, @NonNull RelativeLayout rlEndTime,
      @NonNull RelativeLayout rlRemind, @NonNull RelativeLayout rlRepeat,
      @NonNull RelativeLayout rlScheduleDesc, @NonNull RelativeLayout rlStartTime,
      @NonNull SwitchButton scheduleAllDayToggle, @NonNull TextView tvAttach,
      @NonNull TextView tvBack, @NonNull TextView tvEndTime, @NonNull TextView tvEndTimeHour,
      @NonNull TextView tvMember, @NonNull TextView tvMemberNumber, @NonNull TextView tvRemind,
      @NonNull TextView tvRepeat, @NonNull TextView tvScheduleDesc,
      @NonNull TextView tvScheduleTitle, @NonNull TextView tvSubmit, @NonNull TextView tvTime,
      @NonNull TextView tvTimeHour, @NonNull TextView tvTitle) {
    // Plain assignments with no copying or checks; the views remain part of the tree under
    // rootView.
    this.rootView = rootView;
    this.attach = attach;
    this.etScheduleLocation = etScheduleLocation;
    this.etScheduleTitle = etScheduleTitle;
    this.ivAttach = ivAttach;
    this.ivAttachAdd = ivAttachAdd;
    this.ivDesc = ivDesc;
    this.ivLocation = ivLocation;
    this.ivMember = ivMember;
    this.ivMemberArrow = ivMemberArrow;
    this.ivRemind = ivRemind;
    this.ivRepeat = ivRepeat;
    this.ivTime = ivTime;
    this.ivTimeArrow = ivTimeArrow;
    this.ivTopic = ivTopic;
    this.members = members;
    this.nestedscrollview = nestedscrollview;
    this.rlAddScheduleMember = rlAddScheduleMember;
    this.rlAttach = rlAttach;
    this.rlEndTime = rlEndTime;
    this.rlRemind = rlRemind;
    this.rlRepeat = rlRepeat;
    this.rlScheduleDesc = rlScheduleDesc;
    this.rlStartTime = rlStartTime;
    this.scheduleAllDayToggle = scheduleAllDayToggle;
    this.tvAttach = tvAttach;
    this.tvBack = tvBack;
    this.tvEndTime = tvEndTime;
    this.tvEndTimeHour = tvEndTimeHour;
    this.tvMember = tvMember;
    this.tvMemberNumber = tvMemberNumber;
    this.tvRemind = tvRemind;
    this.tvRepeat = tvRepeat;
    this.tvScheduleDesc = tvScheduleDesc;
    this.tvScheduleTitle = tvScheduleTitle;
    this.tvSubmit = tvSubmit;
    this.tvTime = tvTime;
    this.tvTimeHour = tvTimeHour;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same view object that was passed to bind, on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent: the root's layout parameters are not resolved against
   * any container, and nothing is attached.
   */
  @NonNull
  public static FragmentCreateScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly.
   */
  @NonNull
  public static FragmentCreateScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root rather than the parent. A parent,
    // if given, still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_create_schedule, parent, false);
    if (attachToParent) {
      // addView with no index places the root after any children parent already has.
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds this layout's ids, not only one fresh from inflate.
   * rootView itself must be a LinearLayout for the final cast to succeed.
   */
  @NonNull
  public static FragmentCreateScheduleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    // A break jumps past the return to the first statement after this block. The return is reached
    // only when all thirty-eight checks pass.
    missingId: {
      // Lookups follow field order, and id is reassigned before each one so that, on a break, it
      // names the view that failed. For example, if R.id.iv_attach is absent, the first three
      // lookups succeed and id holds R.id.iv_attach when the block exits. The lookups from
      // iv_attach_add onward never run.
      id = R.id.attach;
      // findChildViewById is generic, so the result is cast to RecyclerView on assignment. A view
      // of another class under this id throws ClassCastException instead of taking the break.
      RecyclerView attach = ViewBindings.findChildViewById(rootView, id);
      if (attach == null) {
        break missingId;
      }

      id = R.id.et_schedule_location;
      EditText etScheduleLocation = ViewBindings.findChildViewById(rootView, id);
      if (etScheduleLocation == null) {
        break missingId;
      }

      id = R.id.et_schedule_title;
      EditText etScheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (etScheduleTitle == null) {
        break missingId;
      }

      id = R.id.iv_attach;
      ImageView ivAttach = ViewBindings.findChildViewById(rootView, id);
      if (ivAttach == null) {
        break missingId;
      }

      id = R.id.iv_attach_add;
      ImageView ivAttachAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachAdd == null) {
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

      id = R.id.iv_member;
      ImageView ivMember = ViewBindings.findChildViewById(rootView, id);
      if (ivMember == null) {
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

      id = R.id.iv_time;
      ImageView ivTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.iv_time_arrow;
      ImageView ivTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeArrow == null) {
        break missingId;
      }

      id = R.id.iv_topic;
      ImageView ivTopic = ViewBindings.findChildViewById(rootView, id);
      if (ivTopic == null) {
        break missingId;
      }

      id = R.id.members;
      RecyclerView members = ViewBindings.findChildViewById(rootView, id);
      if (members == null) {
        break missingId;
      }

      id = R.id.nestedscrollview;
      NestedScrollView nestedscrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedscrollview == null) {
        break missingId;
      }

      id = R.id.rl_add_schedule_member;
      RelativeLayout rlAddScheduleMember = ViewBindings.findChildViewById(rootView, id);
      if (rlAddScheduleMember == null) {
        break missingId;
      }

      id = R.id.rl_attach;
      RelativeLayout rlAttach = ViewBindings.findChildViewById(rootView, id);
      if (rlAttach == null) {
        break missingId;
      }

      id = R.id.rl_end_time;
      RelativeLayout rlEndTime = ViewBindings.findChildViewById(rootView, id);
      if (rlEndTime == null) {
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

      id = R.id.rl_schedule_desc;
      RelativeLayout rlScheduleDesc = ViewBindings.findChildViewById(rootView, id);
      if (rlScheduleDesc == null) {
        break missingId;
      }

      id = R.id.rl_start_time;
      RelativeLayout rlStartTime = ViewBindings.findChildViewById(rootView, id);
      if (rlStartTime == null) {
        break missingId;
      }

      id = R.id.schedule_all_day_toggle;
      SwitchButton scheduleAllDayToggle = ViewBindings.findChildViewById(rootView, id);
      if (scheduleAllDayToggle == null) {
        break missingId;
      }

      id = R.id.tv_attach;
      TextView tvAttach = ViewBindings.findChildViewById(rootView, id);
      if (tvAttach == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time_hour;
      TextView tvEndTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeHour == null) {
        break missingId;
      }

      id = R.id.tv_member;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tv_member_number;
      TextView tvMemberNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNumber == null) {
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

      id = R.id.tv_schedule_title;
      TextView tvScheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleTitle == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_hour;
      TextView tvTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeHour == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even after every
      // lookup passed. Arguments must stay in parameter order; swapping two TextViews such as
      // tvTime and tvTimeHour would compile but bind each to the other's view.
      return new FragmentCreateScheduleBinding((LinearLayout) rootView, attach, etScheduleLocation,
          etScheduleTitle, ivAttach, ivAttachAdd, ivDesc, ivLocation, ivMember, ivMemberArrow,
          ivRemind, ivRepeat, ivTime, ivTimeArrow, ivTopic, members, nestedscrollview,
          rlAddScheduleMember, rlAttach, rlEndTime, rlRemind, rlRepeat, rlScheduleDesc,
          rlStartTime, scheduleAllDayToggle, tvAttach, tvBack, tvEndTime, tvEndTimeHour, tvMember,
          tvMemberNumber, tvRemind, tvRepeat, tvScheduleDesc, tvScheduleTitle, tvSubmit, tvTime,
          tvTimeHour, tvTitle);
    }
    // Turns the numeric id left by the break into its full resource name, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout lacking any one id fails here at bind time
    // rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
