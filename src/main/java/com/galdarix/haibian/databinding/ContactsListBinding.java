/*
 * Wraps the contacts_list layout, whose root is a LinearLayout, in a typed binding. The inflate
 * overloads load the layout and pass its root to bind, which builds the binding. bind can also be
 * called on a root inflated elsewhere, and getRoot returns that same view.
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

public final class ContactsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind uses the root itself for both fields.
   */
  @NonNull
  public final LinearLayout contactFragment;

  private ContactsListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contactFragment) {
    this.rootView = rootView;
    this.contactFragment = contactFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contacts_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsListBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, because casting null below would succeed and store null in both
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    LinearLayout contactFragment = (LinearLayout) rootView;

    return new ContactsListBinding((LinearLayout) rootView, contactFragment);
  }
}
