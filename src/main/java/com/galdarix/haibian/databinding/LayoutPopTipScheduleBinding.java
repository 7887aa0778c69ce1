/*
 * Holds the views of the schedule tip popup: a RelativeLayout root, a divider, and accept, cancel,
 * tip and title text views. Either inflate overload produces the view tree and calls bind, or a
 * caller can bind an existing view. bind checks the five children by id in declaration order and
 * throws for the first one it cannot find, so a binding is never half-filled.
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

public final class LayoutPopTipScheduleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitlePop;

  /**
   * Private, leaving bind as the only way to create a binding, and only once every child has been
   * found.
   */
  private LayoutPopTipScheduleBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView tvAccept, @NonNull TextView tvCancel, @NonNull TextView tvTip,
      @NonNull TextView tvTitlePop) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvAccept = tvAccept;
    this.tvCancel = tvCancel;
    this.tvTip = tvTip;
    this.tvTitlePop = tvTitlePop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopTipScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against the parent without attaching means the returned view is the layout's root
   * rather than the parent, and that root is what bind expects. It is then attached by hand if
   * attachToParent is true. That case assumes parent is not null.
   */
  @NonNull
  public static LayoutPopTipScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pop_tip_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopTipScheduleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The ids here mix camel case (tvAccept) and underscores (tv_title_pop). Each must match the
      // layout exactly, or bind throws at that step.
      id = R.id.tvAccept;
      TextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title_pop;
      TextView tvTitlePop = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePop == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens last, so a root of a different type throws
      // ClassCastException only after all lookups have succeeded.
      return new LayoutPopTipScheduleBinding((RelativeLayout) rootView, divider, tvAccept, tvCancel,
          tvTip, tvTitlePop);
    }
    // On a break, id names the first child not found, for example a name of the form
    // package:id/tv_title_pop when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
