/*
 * Binds the robot list-item layout. inflate always ends in bind, which checks for the avatar, name
 * and online-state children in that order and returns a binding holding them beside the root. The
 * first child it does not find stops the lookup and raises NullPointerException naming that id's
 * resource.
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
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public final class NimRobotListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeadImageView robotAvatar;

  @NonNull
  public final TextView robotName;

  @NonNull
  public final TextView robotOnlineState;

  private NimRobotListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull HeadImageView robotAvatar, @NonNull TextView robotName,
      @NonNull TextView robotOnlineState) {
    this.rootView = rootView;
    this.robotAvatar = robotAvatar;
    this.robotName = robotName;
    this.robotOnlineState = robotOnlineState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimRobotListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimRobotListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the returned view is the item root. When
    // attaching is requested it happens just after, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.nim_robot_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimRobotListItemBinding bind(@NonNull View rootView) {
    // Tracks the id under test, so the error path after the labeled block can report which view
    // was absent.
    int id;
    missingId: {
      id = R.id.robot_avatar;
      HeadImageView robotAvatar = ViewBindings.findChildViewById(rootView, id);
      if (robotAvatar == null) {
        break missingId;
      }

      id = R.id.robot_name;
      TextView robotName = ViewBindings.findChildViewById(rootView, id);
      if (robotName == null) {
        break missingId;
      }

      id = R.id.robot_online_state;
      TextView robotOnlineState = ViewBindings.findChildViewById(rootView, id);
      if (robotOnlineState == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so any other root type throws ClassCastException
      // even though all three children were found.
      return new NimRobotListItemBinding((RelativeLayout) rootView, robotAvatar, robotName,
          robotOnlineState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
