/*
 * Gives typed access to a status bar layout made of a LinearLayout root, an ImageView and a
 * TextView. inflate builds it and passes the root to bind, which looks up the two children by id.
 * The root itself is exposed both through getRoot and as multiportNotifyBar.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class MultiportStatusBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPc;

  @NonNull
  public final TextView multiportDescLabel;

  @NonNull
  public final LinearLayout multiportNotifyBar;

  /**
   * Both rootView and multiportNotifyBar receive the same object from bind.
   */
  private MultiportStatusBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPc,
      @NonNull TextView multiportDescLabel, @NonNull LinearLayout multiportNotifyBar) {
    this.rootView = rootView;
    this.ivPc = ivPc;
    this.multiportDescLabel = multiportDescLabel;
    this.multiportNotifyBar = multiportNotifyBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiportStatusBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiportStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent can supply layout params, then attaches if asked. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.multiport_status_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiportStatusBarBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Only iv_pc and multiport_desc_label are searched. If both are missing, iv_pc is reported.
    missingId: {
      id = R.id.iv_pc;
      ImageView ivPc = ViewBindings.findChildViewById(rootView, id);
      if (ivPc == null) {
        break missingId;
      }

      id = R.id.multiport_desc_label;
      TextView multiportDescLabel = ViewBindings.findChildViewById(rootView, id);
      if (multiportDescLabel == null) {
        break missingId;
      }

      // multiportNotifyBar is the root itself rather than a looked-up child, so it can never be
      // the missing view. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout multiportNotifyBar = (LinearLayout) rootView;

      return new MultiportStatusBarBinding((LinearLayout) rootView, ivPc, multiportDescLabel,
          multiportNotifyBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
