/*
 * Binds the profile toggle-row layout and exposes its divider, title and switch as fields once
 * bind has confirmed each one exists under the root. Both inflate overloads end in bind. Any
 * absent child aborts with a NullPointerException carrying that child's resource name.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;

public final class NimUserProfileToggleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView userProfileTitle;

  @NonNull
  public final SwitchButton userProfileToggle;

  private NimUserProfileToggleItemBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull TextView userProfileTitle, @NonNull SwitchButton userProfileToggle) {
    this.rootView = rootView;
    this.line = line;
    this.userProfileTitle = userProfileTitle;
    this.userProfileToggle = userProfileToggle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimUserProfileToggleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimUserProfileToggleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is added by hand afterwards, so bind gets
    // the row root rather than the parent.
    View root = inflater.inflate(R.layout.nim_user_profile_toggle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimUserProfileToggleItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that after a break it names the view that failed. For example,
    // a layout lacking the switch leaves R.id.user_profile_toggle here.
    int id;
    missingId: {
      id = R.id.line;
      // line is bound as a plain View, so a view of any type carrying this id passes the check.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.user_profile_title;
      TextView userProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileTitle == null) {
        break missingId;
      }

      id = R.id.user_profile_toggle;
      SwitchButton userProfileToggle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileToggle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root itself must still be a
      // RelativeLayout for the cast to work.
      return new NimUserProfileToggleItemBinding((RelativeLayout) rootView, line, userProfileTitle,
          userProfileToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
