/*
 * Exposes the five child views of the item_chain_list layout under a FrameLayout root: a select
 * icon, a right arrow, and three text fields for a name, a member label and a member count. The
 * inflate path and a direct bind call both end in bind. bind resolves the children in a fixed
 * order and stops at the first one it cannot find. Once construction succeeds, callers get a
 * holder whose fields are final and non-null.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class ItemChainListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvName;

  private ItemChainListBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivRightArrow,
      @NonNull ImageView ivSelect, @NonNull TextView tvMember, @NonNull TextView tvMemberCount,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivRightArrow = ivRightArrow;
    this.ivSelect = ivSelect;
    this.tvMember = tvMember;
    this.tvMemberCount = tvMemberCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChainListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params come from the inflated root alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chain_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChainListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in the order iv_right_arrow, iv_select, tv_member, tv_member_count, tv_name. If
    // both tv_member and tv_name were absent, only tv_member would be reported.
    missingId: {
      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_member;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tv_member_count;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup succeeds, so a missing child is
      // reported before a wrong root type.
      return new ItemChainListBinding((FrameLayout) rootView, ivRightArrow, ivSelect, tvMember,
          tvMemberCount, tvName);
    }
    // id still holds the last id assigned before the break, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
