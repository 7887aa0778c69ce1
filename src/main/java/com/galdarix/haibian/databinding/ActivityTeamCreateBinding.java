/*
 * Binds the create-group screen's views, including the custom avatar view, into final fields. Both
 * inflate overloads build activity_team_create and pass the root to bind. bind checks six ids in a
 * fixed order and throws naming the first that is absent, so a returned instance always holds all
 * six views. Callers then wire the name field, done button and member list, and show getRoot.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;
import com.galdarix.haibian.widget.CustomAvatarView;

/**
 * Holds the views of the create-group screen: back and done, the name field, the drawn avatar and the member grid.
 */
public final class ActivityTeamCreateBinding implements ViewBinding {
  /**
   * Top LinearLayout of the screen, handed out by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editDone;

  @NonNull
  public final EditText editName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView members;

  @NonNull
  public final CustomAvatarView textHead;

  @NonNull
  public final TextView tvCount;

  /**
   * Positional arguments: editDone and tvCount are both TextViews, so exchanging them would
   * compile but bind the wrong views.
   */
  private ActivityTeamCreateBinding(@NonNull LinearLayout rootView, @NonNull TextView editDone,
      @NonNull EditText editName, @NonNull ImageView ivBack, @NonNull RecyclerView members,
      @NonNull CustomAvatarView textHead, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.editDone = editDone;
    this.editName = editName;
    this.ivBack = ivBack;
    this.members = members;
    this.textHead = textHead;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params only. attachToParent true then adds it by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_team_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamCreateBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its search, so a break leaves the missing view's id for
    // the message.
    missingId: {
      id = R.id.edit_done;
      TextView editDone = ViewBindings.findChildViewById(rootView, id);
      if (editDone == null) {
        break missingId;
      }

      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.members;
      RecyclerView members = ViewBindings.findChildViewById(rootView, id);
      if (members == null) {
        break missingId;
      }

      id = R.id.textHead;
      // The generic lookup casts to the declared type, so a view with id textHead that is not a
      // CustomAvatarView throws ClassCastException here rather than returning null.
      CustomAvatarView textHead = ViewBindings.findChildViewById(rootView, id);
      if (textHead == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root itself must be a LinearLayout.
      return new ActivityTeamCreateBinding((LinearLayout) rootView, editDone, editName, ivBack,
          members, textHead, tvCount);
    }
    // With members absent, for example, the message ends in "id/members".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
