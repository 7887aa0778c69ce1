/*
 * Holds direct references to the views of the activity_team_show_range layout so callers reach
 * them without repeated lookups. Either inflate overload builds the layout, optionally adds it to
 * a parent, and passes the root to bind. bind looks up seven required children by ID in a fixed
 * order and builds the holder only when all of them are present. The first absent child ends the
 * lookup and is reported by resource name in a NullPointerException, so an existing holder has
 * every field set.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class ActivityTeamShowRangeBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to LinearLayout, so a root of any
   * other class throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHistoryAll;

  @NonNull
  public final ImageView ivHistoryNew;

  @NonNull
  public final ImageView ivHistoryOld100;

  @NonNull
  public final LinearLayout llHistoryAll;

  @NonNull
  public final LinearLayout llHistoryNew;

  @NonNull
  public final LinearLayout llHistoryOld100;

  private ActivityTeamShowRangeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivHistoryAll, @NonNull ImageView ivHistoryNew,
      @NonNull ImageView ivHistoryOld100, @NonNull LinearLayout llHistoryAll,
      @NonNull LinearLayout llHistoryNew, @NonNull LinearLayout llHistoryOld100) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivHistoryAll = ivHistoryAll;
    this.ivHistoryNew = ivHistoryNew;
    this.ivHistoryOld100 = ivHistoryOld100;
    this.llHistoryAll = llHistoryAll;
    this.llHistoryNew = llHistoryNew;
    this.llHistoryOld100 = llHistoryOld100;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamShowRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent is used and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamShowRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root for bind rather than
    // the parent. The parent, if any, only lends layout parameters, and attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_team_show_range, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamShowRangeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried.
    // For example, if iv_back is found but iv_history_all is not, id is R.id.iv_history_all when
    // the block exits.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_history_all;
      ImageView ivHistoryAll = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryAll == null) {
        break missingId;
      }

      id = R.id.iv_history_new;
      ImageView ivHistoryNew = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryNew == null) {
        break missingId;
      }

      id = R.id.iv_history_old_100;
      ImageView ivHistoryOld100 = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryOld100 == null) {
        break missingId;
      }

      id = R.id.ll_history_all;
      LinearLayout llHistoryAll = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryAll == null) {
        break missingId;
      }

      id = R.id.ll_history_new;
      LinearLayout llHistoryNew = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryNew == null) {
        break missingId;
      }

      id = R.id.ll_history_old_100;
      LinearLayout llHistoryOld100 = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryOld100 == null) {
        break missingId;
      }

      return new ActivityTeamShowRangeBinding((LinearLayout) rootView, ivBack, ivHistoryAll,
          ivHistoryNew, ivHistoryOld100, llHistoryAll, llHistoryNew, llHistoryOld100);
    }
    // Reached only through a break. The resource name of the first missing ID goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
