/*
 * Gives the selected-members screen typed access to its views. An inflate overload builds
 * R.layout.activity_team_selected_member and hands the root to bind. bind looks up the five
 * required children by ID in a fixed order, then either builds the binding or throws a
 * NullPointerException naming the first ID it could not find. The public fields are then set once
 * and never change, and getRoot is the view to install as the screen's content.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

/**
 * Holds the views of the selected-members screen: toolbar with title and confirm, the group list and the member list.
 */
public final class ActivityTeamSelectedMemberBinding implements ViewBinding {
  /**
   * Private so that callers reach the root only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerGroup;

  @NonNull
  public final TextView tbTitle;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTeamSelectedMemberBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConfirm, @NonNull RecyclerView recycler,
      @NonNull RecyclerView recyclerGroup, @NonNull TextView tbTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.recycler = recycler;
    this.recyclerGroup = recyclerGroup;
    this.tbTitle = tbTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamSelectedMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamSelectedMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // while a given parent still supplies layout params; the attach is then done by hand and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_team_selected_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamSelectedMemberBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so a break leaves it naming the absent view: with
    // btnConfirm and recycler found but recycler_group missing, the message carries
    // recycler_group.
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recycler_group;
      RecyclerView recyclerGroup = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGroup == null) {
        break missingId;
      }

      id = R.id.tbTitle;
      TextView tbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup found a view, so no field is ever null; the cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityTeamSelectedMemberBinding((LinearLayout) rootView, btnConfirm, recycler,
          recyclerGroup, tbTitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
