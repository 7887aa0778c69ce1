/*
 * Inflates or wraps the nim_message_item_dcm_pic layout and holds its RelativeLayout root and
 * eight required children, one of which is a CircularProgressView. Each inflate path finishes in
 * bind, which looks up each child by id. bind builds the binding only after all eight are found;
 * otherwise it throws a NullPointerException naming the first absent id. All references are final
 * and set once in the private constructor.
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
import com.netease.nim.uikit.common.ui.widget.CircularProgressView;

public final class NimMessageItemDcmPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Typed as CircularProgressView, not ProgressBar. If the view carrying the progress id is of
   * another class, the assignment in bind fails with a ClassCastException rather than returning
   * null.
   */
  @NonNull
  public final CircularProgressView progress;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final View viewMask;

  private NimMessageItemDcmPicBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPic,
      @NonNull ImageView ivVideo, @NonNull LinearLayout llBottom,
      @NonNull CircularProgressView progress, @NonNull TextView tvDuration,
      @NonNull TextView tvProgress, @NonNull TextView tvSize, @NonNull View viewMask) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.ivVideo = ivVideo;
    this.llBottom = llBottom;
    this.progress = progress;
    this.tvDuration = tvDuration;
    this.tvProgress = tvProgress;
    this.tvSize = tvSize;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemDcmPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemDcmPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root's layout_ attributes, but the inflater itself
    // does not attach the view.
    View root = inflater.inflate(R.layout.nim_message_item_dcm_pic, parent, false);
    // The parent may be null only when attachToParent is false; otherwise addView dereferences
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemDcmPicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Checks stop at the first absent view. For example, with iv_video and tv_duration both
    // missing, the break happens at iv_video and tv_duration is never looked up.
    missingId: {
      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root must be a RelativeLayout or this
      // cast throws.
      return new NimMessageItemDcmPicBinding((RelativeLayout) rootView, ivPic, ivVideo, llBottom,
          progress, tvDuration, tvProgress, tvSize, viewMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
