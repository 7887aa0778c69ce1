/*
 * Wraps the schedule-notification popup layout as typed fields: a RelativeLayout root, a divider
 * and four text views. inflate builds the view tree and passes it to bind, and bind can also be
 * called directly on a view that is already inflated. bind looks up each child by id in a fixed
 * order and stops at the first one it cannot find, so any binding it returns has every field set.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class LayoutPopScheduleNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNotSend;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTitlePop;

  /**
   * Private, so an instance exists only after bind has found all five children.
   */
  private LayoutPopScheduleNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull View divider, @NonNull TextView tvCancel, @NonNull TextView tvNotSend,
      @NonNull TextView tvSend, @NonNull TextView tvTitlePop) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvCancel = tvCancel;
    this.tvNotSend = tvNotSend;
    this.tvSend = tvSend;
    this.tvTitlePop = tvTitlePop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopScheduleNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent while keeping attachToParent false makes inflate return the layout's own
   * root rather than the parent, and bind needs that root. The view is added to the parent
   * afterwards only when asked. A true flag with a null parent fails at addView.
   */
  @NonNull
  public static LayoutPopScheduleNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pop_schedule_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopScheduleNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_not_send;
      TextView tvNotSend = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSend == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_title_pop;
      TextView tvTitlePop = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePop == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed, so a root of another type fails with
      // a ClassCastException rather than the missing-view message.
      return new LayoutPopScheduleNotificationBinding((RelativeLayout) rootView, divider, tvCancel,
          tvNotSend, tvSend, tvTitlePop);
    }
    // Reached only through a break, when id still holds the first absent view's id. For example, a
    // layout without tv_cancel gives a name of the form package:id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
