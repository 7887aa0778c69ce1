/*
 * Binding for ack_msg_unread_layout, where the LinearLayout root is itself the bound view. inflate
 * loads the layout and calls bind, which only checks for null and casts. As a result,
 * unreadFragment and getRoot return the same view.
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

public final class AckMsgUnreadLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout unreadFragment;

  private AckMsgUnreadLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout unreadFragment) {
    this.rootView = rootView;
    this.unreadFragment = unreadFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AckMsgUnreadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AckMsgUnreadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only provides layout params here; the view is added to it below only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ack_msg_unread_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AckMsgUnreadLayoutBinding bind(@NonNull View rootView) {
    // A null root fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by id takes place: the root is reused, and the cast throws ClassCastException if
    // the root is not a LinearLayout.
    LinearLayout unreadFragment = (LinearLayout) rootView;

    return new AckMsgUnreadLayoutBinding((LinearLayout) rootView, unreadFragment);
  }
}
