/*
 * Wraps one inflated message-item layout and hands out its child views as typed, non-null fields.
 * Both inflate overloads end in bind, and bind can also be called directly with a root that is
 * already inflated. bind looks up each required child by its resource id and stops at the first
 * one that is absent. It then turns that id back into its resource name for the exception message.
 * The root also serves as rlContainer, so the root must be a RelativeLayout for the casts to hold.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

/**
 * Instances exist only through bind, because the constructor is private, and every field is final,
 * so it is set once and never reassigned.
 */
public final class NimMultiRetweetItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContentContainer;

  @NonNull
  public final ImageView imgDetails;

  @NonNull
  public final HeadImageView messageItemPortraitLeft;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvSessionName;

  @NonNull
  public final TextView tvTime;

  private NimMultiRetweetItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flContentContainer, @NonNull ImageView imgDetails,
      @NonNull HeadImageView messageItemPortraitLeft, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout rlInfo, @NonNull TextView tvDate, @NonNull TextView tvDetails,
      @NonNull TextView tvSessionName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.flContentContainer = flContentContainer;
    this.imgDetails = imgDetails;
    this.messageItemPortraitLeft = messageItemPortraitLeft;
    this.rlContainer = rlContainer;
    this.rlInfo = rlInfo;
    this.tvDate = tvDate;
    this.tvDetails = tvDetails;
    this.tvSessionName = tvSessionName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMultiRetweetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and with attaching turned off, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMultiRetweetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false, so the call returns the item root rather than the parent, and attaching happens
    // in the next step.
    View root = inflater.inflate(R.layout.nim_multi_retweet_item, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMultiRetweetItemBinding bind(@NonNull View rootView) {
    // id always holds the resource id being checked, so after a break it names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.fl_content_container;
      FrameLayout flContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContentContainer == null) {
        break missingId;
      }

      id = R.id.img_details;
      ImageView imgDetails = ViewBindings.findChildViewById(rootView, id);
      if (imgDetails == null) {
        break missingId;
      }

      id = R.id.message_item_portrait_left;
      HeadImageView messageItemPortraitLeft = ViewBindings.findChildViewById(rootView, id);
      if (messageItemPortraitLeft == null) {
        break missingId;
      }

      // The container is the root itself, taken by cast rather than looked up. A root that is not
      // a RelativeLayout fails here with ClassCastException before the remaining lookups run.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.rl_info;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_details;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tv_session_name;
      TextView tvSessionName = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new NimMultiRetweetItemBinding((RelativeLayout) rootView, flContentContainer, imgDetails,
          messageItemPortraitLeft, rlContainer, rlInfo, tvDate, tvDetails, tvSessionName, tvTime);
    }
    // Reached only through a break. For example, if tv_date is absent, id still holds R.id.tv_date
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
