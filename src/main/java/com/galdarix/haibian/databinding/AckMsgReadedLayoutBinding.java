/*
 * Binding for ack_msg_readed_layout, whose only bound view is its LinearLayout root. bind performs
 * no child lookups: readedFragment and the root are the same object, so bind only tests for null
 * and casts.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galdarix.haibian.R;

public final class AckMsgReadedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout readedFragment;

  private AckMsgReadedLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout readedFragment) {
    this.rootView = rootView;
    this.readedFragment = readedFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AckMsgReadedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AckMsgReadedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.ack_msg_readed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AckMsgReadedLayoutBinding bind(@NonNull View rootView) {
    // An explicit null check, because no child lookup runs here that would fail first. The message
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to rootView itself; a root that is not a LinearLayout throws
    // ClassCastException.
    LinearLayout readedFragment = (LinearLayout) rootView;

    return new AckMsgReadedLayoutBinding((LinearLayout) rootView, readedFragment);
  }
}
