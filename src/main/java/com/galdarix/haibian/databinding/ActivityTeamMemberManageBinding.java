/*
 * Binds the group management screen: back button, manager row, owner-transfer row, the toggle
 * container and the dismiss text. inflate loads activity_team_member_manage and calls bind, which
 * requires all five ids and throws naming the first that is absent. The screen then reads the
 * public fields and shows getRoot. Views inside toggleLayout are not bound here, so callers reach
 * them through that container.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

/**
 * Holds the views of the group management screen: managers, owner transfer, the permission toggles and dismissal.
 */
public final class ActivityTeamMemberManageBinding implements ViewBinding {
  /**
   * Top LinearLayout of the screen, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout layoutSetManager;

  @NonNull
  public final TextView releaseTeam;

  @NonNull
  public final LinearLayout teamSetOwner;

  @NonNull
  public final LinearLayout toggleLayout;

  /**
   * Private, so instances come only from bind. Three arguments are LinearLayouts and must stay in
   * the order the fields expect.
   */
  private ActivityTeamMemberManageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull LinearLayout layoutSetManager,
      @NonNull TextView releaseTeam, @NonNull LinearLayout teamSetOwner,
      @NonNull LinearLayout toggleLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutSetManager = layoutSetManager;
    this.releaseTeam = releaseTeam;
    this.teamSetOwner = teamSetOwner;
    this.toggleLayout = toggleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamMemberManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the screen with no parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamMemberManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent resolves layout params, and attachToParent is handled afterwards by addView,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_team_member_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamMemberManageBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so the break reports the first absent view; any later
    // ones are not checked.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutSetManager;
      LinearLayout layoutSetManager = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetManager == null) {
        break missingId;
      }

      id = R.id.release_team;
      TextView releaseTeam = ViewBindings.findChildViewById(rootView, id);
      if (releaseTeam == null) {
        break missingId;
      }

      id = R.id.teamSetOwner;
      LinearLayout teamSetOwner = ViewBindings.findChildViewById(rootView, id);
      if (teamSetOwner == null) {
        break missingId;
      }

      // Only the container is required. Its children are not looked up, so removing one of them
      // does not make bind throw.
      id = R.id.toggle_layout;
      LinearLayout toggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toggleLayout == null) {
        break missingId;
      }

      // Reached when all five views exist. The root must be a LinearLayout for the cast.
      return new ActivityTeamMemberManageBinding((LinearLayout) rootView, btnBack,
          layoutSetManager, releaseTeam, teamSetOwner, toggleLayout);
    }
    // For example, a missing release_team gives a message ending in "id/release_team".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
