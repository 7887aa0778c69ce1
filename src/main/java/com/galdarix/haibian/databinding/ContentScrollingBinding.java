/*
 * Binds the content_scrolling layout, whose root is a NestedScrollView, to twenty typed references
 * to its child views. Either inflate overload loads the layout and hands the root to bind. bind
 * looks up every child by id and builds one immutable holder only when all twenty are found.
 * Callers read the public fields for the children and use getRoot for the whole view. If any
 * required child is absent, bind throws instead of returning a partly filled binding.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class ContentScrollingBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot and kept out of the public fields.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView etScheduleDesc;

  @NonNull
  public final TextView etScheduleLocation;

  @NonNull
  public final ImageView ivAttach;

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
  public final RelativeLayout rlAddScheduleMember;

  @NonNull
  public final RelativeLayout rlRemind;

  @NonNull
  public final RelativeLayout rlRepeat;

  @NonNull
  public final TextView tvAttach;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvMemberNumber;

  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found under the root.
   */
  private ContentScrollingBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView etScheduleDesc, @NonNull TextView etScheduleLocation,
      @NonNull ImageView ivAttach, @NonNull ImageView ivDesc, @NonNull ImageView ivLocation,
      @NonNull ImageView ivMember, @NonNull ImageView ivMemberArrow, @NonNull ImageView ivRemind,
      @NonNull ImageView ivRepeat, @NonNull RelativeLayout rlAddScheduleMember,
      @NonNull RelativeLayout rlRemind, @NonNull RelativeLayout rlRepeat,
      @NonNull TextView tvAttach, @NonNull TextView tvBack, @NonNull TextView tvMember,
      @NonNull TextView tvMemberNumber, @NonNull TextView tvRemind, @NonNull TextView tvRepeat,
      @NonNull TextView tvSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etScheduleDesc = etScheduleDesc;
    this.etScheduleLocation = etScheduleLocation;
    this.ivAttach = ivAttach;
    this.ivDesc = ivDesc;
    this.ivLocation = ivLocation;
    this.ivMember = ivMember;
    this.ivMemberArrow = ivMemberArrow;
    this.ivRemind = ivRemind;
    this.ivRepeat = ivRepeat;
    this.rlAddScheduleMember = rlAddScheduleMember;
    this.rlRemind = rlRemind;
    this.rlRepeat = rlRepeat;
    this.tvAttach = tvAttach;
    this.tvBack = tvBack;
    this.tvMember = tvMember;
    this.tvMemberNumber = tvMemberNumber;
    this.tvRemind = tvRemind;
    this.tvRepeat = tvRepeat;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Narrows ViewBinding's return type to NestedScrollView, so callers that need scroll methods
    // need no cast.
    return rootView;
  }

  @NonNull
  public static ContentScrollingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentScrollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root instead of parent, which is the view
    // bind expects; attaching is done by hand below.
    View root = inflater.inflate(R.layout.content_scrolling, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentScrollingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // The statements after this block run only when a lookup fails, because the successful path
    // returns from inside it; id therefore holds the id of the first missing view.
    missingId: {
      id = R.id.et_schedule_desc;
      // findChildViewById returns the found view as the declared type, so a view of a different
      // class under this id fails with ClassCastException at the assignment.
      TextView etScheduleDesc = ViewBindings.findChildViewById(rootView, id);
      if (etScheduleDesc == null) {
        break missingId;
      }

      id = R.id.et_schedule_location;
      TextView etScheduleLocation = ViewBindings.findChildViewById(rootView, id);
      if (etScheduleLocation == null) {
        break missingId;
      }

      // Lookups run in a fixed order and the first failure wins: if both iv_attach and tv_title
      // were absent, the break here fires first and only iv_attach is reported.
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

      id = R.id.rl_add_schedule_member;
      RelativeLayout rlAddScheduleMember = ViewBindings.findChildViewById(rootView, id);
      if (rlAddScheduleMember == null) {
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

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all twenty children were found, so a wrong root type fails
      // here with ClassCastException rather than with a missing-id message.
      return new ContentScrollingBinding((NestedScrollView) rootView, etScheduleDesc,
          etScheduleLocation, ivAttach, ivDesc, ivLocation, ivMember, ivMemberArrow, ivRemind,
          ivRepeat, rlAddScheduleMember, rlRemind, rlRepeat, tvAttach, tvBack, tvMember,
          tvMemberNumber, tvRemind, tvRepeat, tvSubmit, tvTitle);
    }
    // getResourceName gives the full package:type/entry form, so a missing iv_attach produces a
    // message ending in id/iv_attach.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
