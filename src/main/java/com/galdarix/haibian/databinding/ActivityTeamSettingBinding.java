/*
 * Gives the group settings screen typed access to sixteen views under a LinearLayout root. inflate
 * builds R.layout.activity_team_setting and passes the root to bind. bind searches below that root
 * for each required ID in a fixed order and stops at the first absent one with a
 * NullPointerException naming it. On success the constructor stores every view in a final field,
 * so the screen can read them for as long as the binding lives.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

/**
 * Holds the views of the group settings screen: the group head and name, member grid, entries for
 * announcement, management and history range, the toggles and quit.
 */
public final class ActivityTeamSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView imageHead;

  @NonNull
  public final ImageView imgSessionTag;

  @NonNull
  public final ImageView ivRangeRight;

  @NonNull
  public final LinearLayout layoutCount;

  /**
   * The only RelativeLayout among the fields; bind fetches each view with the type its field
   * declares, so changing a view's class in the layout without changing the field fails with
   * ClassCastException during bind.
   */
  @NonNull
  public final RelativeLayout layoutTeamInfo;

  @NonNull
  public final RecyclerView members;

  @NonNull
  public final TextView quitTeam;

  @NonNull
  public final LinearLayout teamAnnouncement;

  @NonNull
  public final LinearLayout teamManage;

  @NonNull
  public final LinearLayout teamShowRange;

  @NonNull
  public final LinearLayout toggleLayout;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShowRange;

  /**
   * Arguments are matched by position, and many neighbours share a type (five ImageViews, five
   * LinearLayouts, four TextViews), so swapping two in a call still compiles but binds the wrong
   * views; keep the order in step with bind.
   */
  private ActivityTeamSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView image2, @NonNull ImageView imageHead, @NonNull ImageView imgSessionTag,
      @NonNull ImageView ivRangeRight, @NonNull LinearLayout layoutCount,
      @NonNull RelativeLayout layoutTeamInfo, @NonNull RecyclerView members,
      @NonNull TextView quitTeam, @NonNull LinearLayout teamAnnouncement,
      @NonNull LinearLayout teamManage, @NonNull LinearLayout teamShowRange,
      @NonNull LinearLayout toggleLayout, @NonNull TextView tvCount, @NonNull TextView tvName,
      @NonNull TextView tvShowRange) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.image2 = image2;
    this.imageHead = imageHead;
    this.imgSessionTag = imgSessionTag;
    this.ivRangeRight = ivRangeRight;
    this.layoutCount = layoutCount;
    this.layoutTeamInfo = layoutTeamInfo;
    this.members = members;
    this.quitTeam = quitTeam;
    this.teamAnnouncement = teamAnnouncement;
    this.teamManage = teamManage;
    this.teamShowRange = teamShowRange;
    this.toggleLayout = toggleLayout;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvShowRange = tvShowRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params while attach stays false, so the layout root is what
    // gets bound; attaching by hand needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_team_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in ID-name order from btnBack to tv_show_range, and only the first absent one is
    // reported: a layout lacking both team_manage and tv_count reports team_manage and says
    // nothing of tv_count.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      // Field names differ from the IDs here (image_head becomes imageHead, img_session_tag
      // imgSessionTag and so on), so search the layout by the ID, not by the field name.
      id = R.id.image_head;
      ImageView imageHead = ViewBindings.findChildViewById(rootView, id);
      if (imageHead == null) {
        break missingId;
      }

      id = R.id.img_session_tag;
      ImageView imgSessionTag = ViewBindings.findChildViewById(rootView, id);
      if (imgSessionTag == null) {
        break missingId;
      }

      id = R.id.iv_range_right;
      ImageView ivRangeRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRangeRight == null) {
        break missingId;
      }

      id = R.id.layout_count;
      LinearLayout layoutCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutCount == null) {
        break missingId;
      }

      id = R.id.layout_team_info;
      RelativeLayout layoutTeamInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTeamInfo == null) {
        break missingId;
      }

      id = R.id.members;
      RecyclerView members = ViewBindings.findChildViewById(rootView, id);
      if (members == null) {
        break missingId;
      }

      id = R.id.quit_team;
      TextView quitTeam = ViewBindings.findChildViewById(rootView, id);
      if (quitTeam == null) {
        break missingId;
      }

      id = R.id.team_announcement;
      LinearLayout teamAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (teamAnnouncement == null) {
        break missingId;
      }

      id = R.id.team_manage;
      LinearLayout teamManage = ViewBindings.findChildViewById(rootView, id);
      if (teamManage == null) {
        break missingId;
      }

      id = R.id.team_show_range;
      LinearLayout teamShowRange = ViewBindings.findChildViewById(rootView, id);
      if (teamShowRange == null) {
        break missingId;
      }

      id = R.id.toggle_layout;
      LinearLayout toggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toggleLayout == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_show_range;
      TextView tvShowRange = ViewBindings.findChildViewById(rootView, id);
      if (tvShowRange == null) {
        break missingId;
      }

      // Built only after all sixteen lookups succeed; the root cast throws ClassCastException if
      // the layout's root is anything but a LinearLayout.
      return new ActivityTeamSettingBinding((LinearLayout) rootView, btnBack, image2, imageHead,
          imgSessionTag, ivRangeRight, layoutCount, layoutTeamInfo, members, quitTeam,
          teamAnnouncement, teamManage, teamShowRange, toggleLayout, tvCount, tvName, tvShowRange);
    }
    // The message uses the ID left in id by the failed lookup, in package:id/name form, for
    // example ending in id/quit_team if that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
