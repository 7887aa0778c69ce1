/*
 * Binds the progress card layout: a CardView root with a ProgressBar and a message text view.
 * inflate creates the view tree and bind pulls out the two children by id, throwing for the first
 * one that is absent.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class LayoutProgressBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvMessage;

  /**
   * Private, so callers obtain instances only through bind or inflate.
   */
  private LayoutProgressBinding(@NonNull CardView rootView, @NonNull ProgressBar pb,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.pb = pb;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching so that the card itself, not the parent, reaches
   * bind. It is then added to the parent if requested, which requires a non-null parent.
   */
  @NonNull
  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast to CardView only after both lookups have succeeded.
      return new LayoutProgressBinding((CardView) rootView, pb, tvMessage);
    }
    // With pb checked before tvMessage, a layout missing both reports pb, in the form
    // package:id/pb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
