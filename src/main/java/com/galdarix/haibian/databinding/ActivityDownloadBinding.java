/*
 * Binds activity_download, gathering nine views under a LinearLayout root: the toolbar and its
 * more button, the file icon, the name and size texts, a tip text, the ProgressBar with its text,
 * and the cancel text. inflate creates the layout and optionally attaches it. bind then looks up
 * each ID in declaration order and returns a holder whose public final fields are all non-null.
 * Since bind is the only route to the private constructor, callers can rely on every view being
 * present once an instance exists.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

/**
 * Holds the views of the file download screen: tool bar with the more button, file icon, name and size, download tip, progress bar, the download/open text and cancel.
 */
public final class ActivityDownloadBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field is a descendant found by ID below this view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final ImageView imageDownloadIcon;

  @NonNull
  public final TextView tvDownloadName;

  @NonNull
  public final TextView tvDownloadSize;

  @NonNull
  public final TextView tvDownloadTip;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textProgress;

  @NonNull
  public final TextView tvDownloadCancel;

  /**
   * Argument order matches the field order and the lookup order in bind, so a new view has to be
   * added in all three places.
   */
  private ActivityDownloadBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageButton btnMore, @NonNull ImageView imageDownloadIcon, @NonNull TextView tvDownloadName, @NonNull TextView tvDownloadSize, @NonNull TextView tvDownloadTip, @NonNull ProgressBar progress, @NonNull TextView textProgress, @NonNull TextView tvDownloadCancel) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.btnMore = btnMore;
    this.imageDownloadIcon = imageDownloadIcon;
    this.tvDownloadName = tvDownloadName;
    this.tvDownloadSize = tvDownloadSize;
    this.tvDownloadTip = tvDownloadTip;
    this.progress = progress;
    this.textProgress = textProgress;
    this.tvDownloadCancel = tvDownloadCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent but does not attach; any attaching is done with addView below,
    // so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Nine lookups run from toolbar to tvDownloadCancel; if, say, progress and textProgress were
      // both missing, the exception names only progress.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.image_download_icon;
      ImageView imageDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageDownloadIcon == null) {
        break missingId;
      }

      id = R.id.tv_download_name;
      TextView tvDownloadName = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadName == null) {
        break missingId;
      }

      id = R.id.tv_download_size;
      TextView tvDownloadSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadSize == null) {
        break missingId;
      }

      id = R.id.tv_download_tip;
      TextView tvDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTip == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_progress;
      TextView textProgress = ViewBindings.findChildViewById(rootView, id);
      if (textProgress == null) {
        break missingId;
      }

      id = R.id.tv_download_cancel;
      TextView tvDownloadCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadCancel == null) {
        break missingId;
      }

      return new ActivityDownloadBinding((LinearLayout) rootView, toolbar, btnMore, imageDownloadIcon, tvDownloadName, tvDownloadSize, tvDownloadTip, progress, textProgress, tvDownloadCancel);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
