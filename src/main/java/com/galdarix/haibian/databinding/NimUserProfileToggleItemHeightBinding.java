/*
 * Binds the taller profile-row layout, which adds a hint text beside the title and holds
 * user_profile_toggle as an ImageView. Inflation always passes through bind, which walks the four
 * required children in a fixed order: divider, title, hint, then image. The first absent child
 * ends the walk, and its id is turned into a resource name for the NullPointerException message.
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

public final class NimUserProfileToggleItemHeightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView userProfileTitle;

  @NonNull
  public final TextView userProfileTitleHint;

  @NonNull
  public final ImageView userProfileToggle;

  private NimUserProfileToggleItemHeightBinding(@NonNull RelativeLayout rootView,
      @NonNull View line, @NonNull TextView userProfileTitle,
      @NonNull TextView userProfileTitleHint, @NonNull ImageView userProfileToggle) {
    this.rootView = rootView;
    this.line = line;
    this.userProfileTitle = userProfileTitle;
    this.userProfileTitleHint = userProfileTitleHint;
    this.userProfileToggle = userProfileToggle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimUserProfileToggleItemHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimUserProfileToggleItemHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the row itself. Adding it to parent afterwards
    // keeps that result for bind, and doing so needs parent to be non-null.
    View root = inflater.inflate(R.layout.nim_user_profile_toggle_item_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimUserProfileToggleItemHeightBinding bind(@NonNull View rootView) {
    // Holds the id currently being checked, so the labeled block below breaks out with it still
    // set to the id that failed.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.user_profile_title;
      TextView userProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileTitle == null) {
        break missingId;
      }

      id = R.id.user_profile_title_hint;
      TextView userProfileTitleHint = ViewBindings.findChildViewById(rootView, id);
      if (userProfileTitleHint == null) {
        break missingId;
      }

      id = R.id.user_profile_toggle;
      // The toggle id is taken as an ImageView. A view of an unrelated type under this id would
      // throw ClassCastException when it is assigned.
      ImageView userProfileToggle = ViewBindings.findChildViewById(rootView, id);
      if (userProfileToggle == null) {
        break missingId;
      }

      return new NimUserProfileToggleItemHeightBinding((RelativeLayout) rootView, line,
          userProfileTitle, userProfileTitleHint, userProfileToggle);
    }
    // For example, a layout without the hint view leaves id at R.id.user_profile_title_hint, so
    // the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
