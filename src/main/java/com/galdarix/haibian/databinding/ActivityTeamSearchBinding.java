/*
 * Binds the search screen's thirteen views, from input, clear and cancel through the refreshable
 * result list and empty state to the selection bar with count and confirm. inflate builds
 * activity_team_search and hands the root to bind. bind checks twelve ids in a fixed order, so the
 * instance it returns holds every view non-null. If an id is absent, bind throws a
 * NullPointerException naming the first one it could not find. Callers take the views from the
 * public fields and show getRoot.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of the member and group search screen: the search bar, hint, results, empty state and selection bar.
 */
public final class ActivityTeamSearchBinding implements ViewBinding {
  /**
   * Top LinearLayout, exposed only through getRoot. Every public field below is a view found
   * beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llSelectBottom;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView searchHint;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSelectCount;

  /**
   * Positional and private. Five of the arguments are TextViews, so searchHint, tvCancel,
   * tvConfirm, tvEmpty and tvSelectCount must stay in this order or the views would be bound to
   * the wrong fields without any error.
   */
  private ActivityTeamSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView ivClear, @NonNull ImageView ivEmpty, @NonNull LinearLayout llSelectBottom,
      @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView searchHint, @NonNull Toolbar toolbar, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvEmpty, @NonNull TextView tvSelectCount) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivClear = ivClear;
    this.ivEmpty = ivEmpty;
    this.llSelectBottom = llSelectBottom;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.searchHint = searchHint;
    this.toolbar = toolbar;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvEmpty = tvEmpty;
    this.tvSelectCount = tvSelectCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent, so the root is unattached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. The addView below attaches it, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_team_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamSearchBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups run in sequence, each storing its id first. A break therefore leaves the
    // first missing view's id in id, and views after it are not searched.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ll_select_bottom;
      LinearLayout llSelectBottom = ViewBindings.findChildViewById(rootView, id);
      if (llSelectBottom == null) {
        break missingId;
      }

      // The ids recycler, refresh_layout, toolbar and ll_select_bottom also appear in the member
      // list layout. Searching only under this rootView keeps the two screens' views apart.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The generic lookup casts to SmartRefreshLayout, so a view of another type under
      // refresh_layout throws ClassCastException rather than giving null.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.searchHint;
      TextView searchHint = ViewBindings.findChildViewById(rootView, id);
      if (searchHint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views. The root must be a LinearLayout or
      // the cast throws.
      return new ActivityTeamSearchBinding((LinearLayout) rootView, etInput, ivClear, ivEmpty,
          llSelectBottom, recycler, refreshLayout, searchHint, toolbar, tvCancel, tvConfirm,
          tvEmpty, tvSelectCount);
    }
    // For example, if iv_empty is the only missing view, getResourceName yields a name ending in
    // "id/iv_empty", and the message carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
