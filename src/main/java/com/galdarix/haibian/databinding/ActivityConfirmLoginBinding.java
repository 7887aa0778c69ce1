/*
 * Binds activity_confirm_login, resolving the login and loginCancel text views and the toolbar
 * under a LinearLayout root. Instances come only through bind, which both inflate overloads call
 * after inflating. bind looks the three IDs up in a fixed order and builds the holder only if all
 * are found.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

/**
 * Holds the views of the PC login confirmation layout: the toolbar and the confirm and cancel buttons.
 */
public final class ActivityConfirmLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextView loginCancel;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so every instance comes from bind, which guarantees none of the three child references
   * is null.
   */
  private ActivityConfirmLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView login, @NonNull TextView loginCancel, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.login = login;
    this.loginCancel = loginCancel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_confirm_login, parent, false);
    // addView is called on parent, so a true attachToParent with a null parent fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run login, loginCancel, toolbar; if both login and toolbar were missing, only
      // login would be named because the first failure breaks out.
      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.loginCancel;
      TextView loginCancel = ViewBindings.findChildViewById(rootView, id);
      if (loginCancel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityConfirmLoginBinding((LinearLayout) rootView, login, loginCancel, toolbar);
    }
    // Reached only through a break, when id holds the ID whose lookup returned null; its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
