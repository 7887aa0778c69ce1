/*
 * Binds the seven views of the fragment_file_preview_web layout to fields. inflate builds the tree
 * and passes its root to bind. bind looks up each id in field order, stops at the first one that
 * is absent and throws with its resource name. If every lookup succeeds, it builds the binding
 * from the views and the LinearLayout root. The binding only holds references and does nothing
 * with the views.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class FragmentFilePreviewWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name matches the layout id btnMore as written, which is camel-case unlike the other
   * ids here.
   */
  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final FrameLayout flWeb;

  @NonNull
  public final LinearLayout llDisconnect;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so each instance comes from bind. tvBack, tvClose and tvTitle are all TextViews, so
   * their argument order alone keeps them bound correctly.
   */
  private FragmentFilePreviewWebBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnMore, @NonNull FrameLayout flWeb,
      @NonNull LinearLayout llDisconnect, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvBack, @NonNull TextView tvClose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.flWeb = flWeb;
    this.llDisconnect = llDisconnect;
    this.rlTitle = rlTitle;
    this.tvBack = tvBack;
    this.tvClose = tvClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilePreviewWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilePreviewWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's root rather than parent. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_file_preview_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilePreviewWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      // id is reassigned before each lookup so that a break leaves it naming the view that failed.
      id = R.id.btnMore;
      // The lookup result is cast to ImageButton on assignment; a view of another class under this
      // id throws ClassCastException.
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.fl_web;
      FrameLayout flWeb = ViewBindings.findChildViewById(rootView, id);
      if (flWeb == null) {
        break missingId;
      }

      id = R.id.ll_disconnect;
      LinearLayout llDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (llDisconnect == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even with all seven
      // views found.
      return new FragmentFilePreviewWebBinding((LinearLayout) rootView, btnMore, flWeb, llDisconnect,
          rlTitle, tvBack, tvClose, tvTitle);
    }
    // For example, if rl_title is absent, the first three lookups succeed and id holds
    // R.id.rl_title. The message names that id, and the last three lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
