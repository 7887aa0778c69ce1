/*
 * Binds activity_setting, collecting the back image, three RelativeLayout rows, the cancellation
 * LinearLayout and the notice and version texts under a LinearLayout root. inflate creates the
 * layout and delegates to bind, which looks up seven IDs in sequence and constructs the holder
 * only when all are present. Because the constructor is private, each instance that reaches a
 * caller has every field non-null and never reassigned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

/**
 * Views of the settings screen: agreement, version, log out and cancel-account rows.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * layoutAgree, layoutLogout and layoutVersion must be RelativeLayouts in the layout; a different
   * type under those IDs makes the assignment in bind fail.
   */
  @NonNull
  public final RelativeLayout layoutAgree;

  @NonNull
  public final RelativeLayout layoutLogout;

  @NonNull
  public final RelativeLayout layoutVersion;

  /**
   * llCancellation is a LinearLayout, unlike the three RelativeLayout rows, so the two kinds
   * cannot be swapped in the layout without changing this type.
   */
  @NonNull
  public final LinearLayout llCancellation;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvVersion;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull RelativeLayout layoutAgree, @NonNull RelativeLayout layoutLogout, @NonNull RelativeLayout layoutVersion, @NonNull LinearLayout llCancellation, @NonNull TextView tvNotice, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutAgree = layoutAgree;
    this.layoutLogout = layoutLogout;
    this.layoutVersion = layoutVersion;
    this.llCancellation = llCancellation;
    this.tvNotice = tvNotice;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed here only when attachToParent is false; otherwise the addView call
    // below has nothing to add to.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Seven lookups run from iv_back to tvVersion; the ID names mix forms such as
      // ll_cancellation and layoutAgree, and each must match the layout exactly.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutAgree;
      RelativeLayout layoutAgree = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgree == null) {
        break missingId;
      }

      id = R.id.layoutLogout;
      RelativeLayout layoutLogout = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogout == null) {
        break missingId;
      }

      id = R.id.layoutVersion;
      RelativeLayout layoutVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutVersion == null) {
        break missingId;
      }

      id = R.id.ll_cancellation;
      LinearLayout llCancellation = ViewBindings.findChildViewById(rootView, id);
      if (llCancellation == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ActivitySettingBinding((LinearLayout) rootView, ivBack, layoutAgree, layoutLogout, layoutVersion, llCancellation, tvNotice, tvVersion);
    }
    // With id still set to the failing lookup, the message names that view, for example tv_notice
    // if it alone were absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
