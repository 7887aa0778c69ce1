/*
 * Wraps the session_list layout, whose root LinearLayout is also its only bound view, so bind
 * performs no child lookups. inflate builds the tree and passes the root to bind, which exposes
 * that single view under two fields.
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

public final class SessionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout messagesFragment;

  private SessionListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout messagesFragment) {
    this.rootView = rootView;
    this.messagesFragment = messagesFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params. The explicit addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.session_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionListBinding bind(@NonNull View rootView) {
    // Checked here because no lookup follows that would otherwise fail on null. The exception
    // message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // messagesFragment and rootView end up as the same object. The cast throws ClassCastException
    // if the root is not a LinearLayout.
    LinearLayout messagesFragment = (LinearLayout) rootView;

    return new SessionListBinding((LinearLayout) rootView, messagesFragment);
  }
}
