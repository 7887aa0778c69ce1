/*
 * Wraps the user_profile_item layout, a RelativeLayout holding an arrow image and two text views,
 * in typed fields. Both inflate overloads end in bind, which looks up each child by id and
 * constructs the binding only once all three were found.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class UserProfileItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final TextView attribute;

  @NonNull
  public final TextView value;

  private UserProfileItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowRight,
      @NonNull TextView attribute, @NonNull TextView value) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.attribute = attribute;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. It is added afterwards only when attachToParent
    // is true, and in that case parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.user_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it still holds the first missing view's id.
    // For example, if arrow_right and attribute exist but value does not, the exception reports
    // the resource name of value.
    missingId: {
      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.attribute;
      TextView attribute = ViewBindings.findChildViewById(rootView, id);
      if (attribute == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new UserProfileItemBinding((RelativeLayout) rootView, arrowRight, attribute, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
