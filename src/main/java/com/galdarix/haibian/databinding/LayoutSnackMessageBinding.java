/*
 * Binds the snack message layout, whose whole content is a single AppCompatTextView. bind checks
 * for null and then uses the passed view both as the root and as the message field, with no id
 * lookups.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.galdarix.haibian.R;

public final class LayoutSnackMessageBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvMessage;

  /**
   * Both arguments refer to the same view when built by bind, so tvMessage and getRoot() return
   * one object.
   */
  private LayoutSnackMessageBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSnackMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating without attaching hands the text view itself, not the parent, to bind. It is added
   * to the parent afterwards only if asked, which needs a non-null parent.
   */
  @NonNull
  public static LayoutSnackMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_snack_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSnackMessageBinding bind(@NonNull View rootView) {
    // The explicit check gives a null argument a NullPointerException naming rootView. Without it
    // the null would pass the cast silently and produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the message view. A root that is not an AppCompatTextView fails with
    // ClassCastException, since there is no missing-id path.
    AppCompatTextView tvMessage = (AppCompatTextView) rootView;

    return new LayoutSnackMessageBinding((AppCompatTextView) rootView, tvMessage);
  }
}
