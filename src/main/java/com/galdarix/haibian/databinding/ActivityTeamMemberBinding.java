/*
 * Binds the group member list screen: toolbar, search entry, a SmartRefreshLayout with the list,
 * and a selection bar with count and confirm. inflate builds activity_team_member and calls bind.
 * bind checks nine ids one after another, and the first one missing ends the search with a
 * NullPointerException naming it. A returned instance therefore exposes every view non-null.
 * Callers use the public fields and show getRoot.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of the group member list: toolbar with title and add, search entry, the paged list and the selection bar.
 */
public final class ActivityTeamMemberBinding implements ViewBinding {
  /**
   * Top LinearLayout, returned by getRoot. The nine public fields are views found below it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSelectBottom;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tbTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSelectCount;

  /**
   * Private and positional. tbTitle, tvConfirm and tvSelectCount are all TextViews, so their order
   * must match the assignments below or labels would be crossed.
   */
  private ActivityTeamMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnAdd,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llSelectBottom,
      @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tbTitle, @NonNull Toolbar toolbar, @NonNull TextView tvConfirm,
      @NonNull TextView tvSelectCount) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.llSearch = llSearch;
    this.llSelectBottom = llSelectBottom;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.tbTitle = tbTitle;
    this.toolbar = toolbar;
    this.tvConfirm = tvConfirm;
    this.tvSelectCount = tvSelectCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params. Attaching is a separate addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_team_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamMemberBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and id always holds the id being searched. If ll_search and
    // tv_confirm are both missing, only ll_search is reported.
    missingId: {
      id = R.id.btnAdd;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_select_bottom;
      LinearLayout llSelectBottom = ViewBindings.findChildViewById(rootView, id);
      if (llSelectBottom == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // SmartRefreshLayout comes from an external library. The generic lookup casts to it, so a
      // different view type under refresh_layout throws ClassCastException.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tbTitle;
      TextView tbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbTitle == null) {
        break missingId;
      }

      // The id toolbar is reused by other layouts. The search covers only the views under this
      // rootView.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      // Every lookup has succeeded by here. The root must be a LinearLayout or the cast throws.
      return new ActivityTeamMemberBinding((LinearLayout) rootView, btnAdd, llSearch,
          llSelectBottom, recycler, refreshLayout, tbTitle, toolbar, tvConfirm, tvSelectCount);
    }
    // For example, if tv_select_count is missing, the message ends in "id/tv_select_count".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
