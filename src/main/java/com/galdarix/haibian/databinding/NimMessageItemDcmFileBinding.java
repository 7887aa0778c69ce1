/*
 * Inflates the nim_message_item_dcm_file layout, or wraps a copy of it that is already inflated,
 * and exposes nine required child views and the RelativeLayout root as final fields. Both inflate
 * overloads end in bind, the one place where views are resolved. The private constructor is called
 * only after every lookup has succeeded, so a binding never holds a missing child.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class NimMessageItemDcmFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final LinearLayout llSeekBar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlCard;

  /**
   * Typed as ProgressBar, not SeekBar, so only ProgressBar methods are available through it. It
   * resolves the seek_bar id, separate from the progress id above.
   */
  @NonNull
  public final ProgressBar seekBar;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvProcess;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final View viewMask;

  private NimMessageItemDcmFileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFileIcon, @NonNull LinearLayout llSeekBar, @NonNull ProgressBar progress,
      @NonNull RelativeLayout rlCard, @NonNull ProgressBar seekBar, @NonNull TextView tvFileName,
      @NonNull TextView tvProcess, @NonNull TextView tvSize, @NonNull View viewMask) {
    this.rootView = rootView;
    this.ivFileIcon = ivFileIcon;
    this.llSeekBar = llSeekBar;
    this.progress = progress;
    this.rlCard = rlCard;
    this.seekBar = seekBar;
    this.tvFileName = tvFileName;
    this.tvProcess = tvProcess;
    this.tvSize = tvSize;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemDcmFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes get no LayoutParams, and the view stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemDcmFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become LayoutParams for that
    // parent. The false argument stops the inflater from attaching the view; the optional attach
    // is done below instead.
    View root = inflater.inflate(R.layout.nim_message_item_dcm_file, parent, false);
    // If attachToParent is true, the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemDcmFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run in a fixed order, and the first failure breaks to the error path. For example,
    // if both ll_seek_bar and tv_size are absent, id still holds ll_seek_bar, and that is the id
    // reported.
    missingId: {
      id = R.id.iv_file_icon;
      ImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.ll_seek_bar;
      LinearLayout llSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (llSeekBar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_card;
      RelativeLayout rlCard = ViewBindings.findChildViewById(rootView, id);
      if (rlCard == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      ProgressBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_process;
      TextView tvProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvProcess == null) {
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

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws a
      // ClassCastException here.
      return new NimMessageItemDcmFileBinding((RelativeLayout) rootView, ivFileIcon, llSeekBar,
          progress, rlCard, seekBar, tvFileName, tvProcess, tvSize, viewMask);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
