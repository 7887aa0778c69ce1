/*
 * Binds the ack_msg_info_layout view tree: a RelativeLayout root with an ImageView, a ViewPager, a
 * RelativeLayout, a PagerSlidingTabStrip, a DropCover and a plain View. inflate loads the layout
 * and delegates to bind, which resolves the six children by id one after another. A binding exists
 * only when every child is found. Otherwise the first missing id is turned into a
 * NullPointerException carrying its resource name, so a layout edit that drops or renames one of
 * these ids fails at bind time.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.galdarix.haibian.R;
import com.galdarix.haibian.nimusage.activity.PagerSlidingTabStrip;
import com.netease.nim.uikit.common.ui.drop.DropCover;

public final class AckMsgInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ViewPager mainTabPager;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final PagerSlidingTabStrip tabs;

  @NonNull
  public final DropCover unreadCover;

  /**
   * Typed only as View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View view;

  private AckMsgInfoLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ViewPager mainTabPager, @NonNull RelativeLayout rlTitle,
      @NonNull PagerSlidingTabStrip tabs, @NonNull DropCover unreadCover, @NonNull View view) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.mainTabPager = mainTabPager;
    this.rlTitle = rlTitle;
    this.tabs = tabs;
    this.unreadCover = unreadCover;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AckMsgInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true needs a non-null parent. The layout is inflated detached and added
   * afterwards.
   */
  @NonNull
  public static AckMsgInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ack_msg_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AckMsgInfoLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id left at that lookup, so the error names
    // exactly the missing view and later ids are not checked.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.main_tab_pager;
      ViewPager mainTabPager = ViewBindings.findChildViewById(rootView, id);
      if (mainTabPager == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tabs;
      PagerSlidingTabStrip tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.unread_cover;
      // The match is by id, and the type is checked on assignment: a view of another class with
      // this id throws ClassCastException.
      DropCover unreadCover = ViewBindings.findChildViewById(rootView, id);
      if (unreadCover == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root cast assumes the layout root is a RelativeLayout.
      return new AckMsgInfoLayoutBinding((RelativeLayout) rootView, ivBack, mainTabPager, rlTitle,
          tabs, unreadCover, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
