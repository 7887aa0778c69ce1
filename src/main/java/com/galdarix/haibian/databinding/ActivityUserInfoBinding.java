/*
 * Holds typed references to the views of the activity_user_info layout, including a
 * SmartRefreshLayout and a NestedScrollView. The inflate overloads build the layout and hand its
 * root to bind. bind walks 28 child IDs in a fixed order with ViewBindings.findChildViewById and
 * stops at the first one that is absent. A holder is produced only when every lookup succeeds;
 * otherwise the missing ID's resource name is thrown in a NullPointerException. The root is kept
 * twice, as rootView and layoutRoot, and both point at the same RelativeLayout.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * Same object as layoutRoot and returned by getRoot. bind's cast means a root that is not a
   * RelativeLayout throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageMsg;

  @NonNull
  public final ImageView imageStatus;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackBlack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout layoutDaily;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final LinearLayout layoutMenusContent;

  /**
   * Not looked up by ID: bind assigns the root view itself, so this field and getRoot() refer to
   * one RelativeLayout, and changes made through either affect both.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutUserInvalidate;

  @NonNull
  public final LinearLayout llChain;

  @NonNull
  public final LinearLayout llDepartment;

  @NonNull
  public final LinearLayout llEmailItem;

  @NonNull
  public final LinearLayout llSendMsg;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailItem;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameHead;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvWorkNo;

  /**
   * Typed as plain View, so a view of any class under that ID satisfies bind.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewEmailItem;

  /**
   * Private: instances come only from bind, which has checked every argument for null before
   * calling it.
   */
  private ActivityUserInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageMsg,
      @NonNull ImageView imageStatus, @NonNull ImageView ivBack, @NonNull ImageView ivBackBlack,
      @NonNull ImageView ivBg, @NonNull ImageView ivHead, @NonNull RelativeLayout layoutContent,
      @NonNull LinearLayout layoutDaily, @NonNull LinearLayout layoutMenu,
      @NonNull LinearLayout layoutMenusContent, @NonNull RelativeLayout layoutRoot,
      @NonNull LinearLayout layoutUserInvalidate, @NonNull LinearLayout llChain,
      @NonNull LinearLayout llDepartment, @NonNull LinearLayout llEmailItem,
      @NonNull LinearLayout llSendMsg, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlTitle, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvCopy, @NonNull TextView tvEmail, @NonNull TextView tvEmailItem,
      @NonNull TextView tvName, @NonNull TextView tvNameHead, @NonNull TextView tvNameTitle,
      @NonNull TextView tvSend, @NonNull TextView tvWorkNo, @NonNull View viewDivider,
      @NonNull View viewEmailItem) {
    this.rootView = rootView;
    this.imageMsg = imageMsg;
    this.imageStatus = imageStatus;
    this.ivBack = ivBack;
    this.ivBackBlack = ivBackBlack;
    this.ivBg = ivBg;
    this.ivHead = ivHead;
    this.layoutContent = layoutContent;
    this.layoutDaily = layoutDaily;
    this.layoutMenu = layoutMenu;
    this.layoutMenusContent = layoutMenusContent;
    this.layoutRoot = layoutRoot;
    this.layoutUserInvalidate = layoutUserInvalidate;
    this.llChain = llChain;
    this.llDepartment = llDepartment;
    this.llEmailItem = llEmailItem;
    this.llSendMsg = llSendMsg;
    this.refreshLayout = refreshLayout;
    this.rlTitle = rlTitle;
    this.scrollView = scrollView;
    this.tvCopy = tvCopy;
    this.tvEmail = tvEmail;
    this.tvEmailItem = tvEmailItem;
    this.tvName = tvName;
    this.tvNameHead = tvNameHead;
    this.tvNameTitle = tvNameTitle;
    this.tvSend = tvSend;
    this.tvWorkNo = tvWorkNo;
    this.viewDivider = viewDivider;
    this.viewEmailItem = viewEmailItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); the resulting root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root itself, not the
    // parent. The parent only lends layout parameters.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every break out of this block leaves id at the ID that failed, so the code after the block
    // can name it. The lookup order decides which view is reported when several are absent; for
    // example, with both image_msg and tv_copy missing, image_msg is named.
    missingId: {
      id = R.id.image_msg;
      ImageView imageMsg = ViewBindings.findChildViewById(rootView, id);
      if (imageMsg == null) {
        break missingId;
      }

      id = R.id.imageStatus;
      ImageView imageStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageStatus == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back_black;
      ImageView ivBackBlack = ViewBindings.findChildViewById(rootView, id);
      if (ivBackBlack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutDaily;
      LinearLayout layoutDaily = ViewBindings.findChildViewById(rootView, id);
      if (layoutDaily == null) {
        break missingId;
      }

      id = R.id.layout_menu;
      LinearLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.layout_menus_content;
      LinearLayout layoutMenusContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenusContent == null) {
        break missingId;
      }

      // The root itself serves as layoutRoot, so no lookup is needed. Only a root of another class
      // fails here, with ClassCastException.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.layout_user_invalidate;
      LinearLayout layoutUserInvalidate = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInvalidate == null) {
        break missingId;
      }

      id = R.id.ll_chain;
      LinearLayout llChain = ViewBindings.findChildViewById(rootView, id);
      if (llChain == null) {
        break missingId;
      }

      id = R.id.ll_department;
      LinearLayout llDepartment = ViewBindings.findChildViewById(rootView, id);
      if (llDepartment == null) {
        break missingId;
      }

      id = R.id.ll_email_item;
      LinearLayout llEmailItem = ViewBindings.findChildViewById(rootView, id);
      if (llEmailItem == null) {
        break missingId;
      }

      id = R.id.ll_send_msg;
      LinearLayout llSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (llSendMsg == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // findChildViewById is generic, so the view's actual class is checked only at this
      // assignment. A refresh_layout of any other class throws ClassCastException instead of
      // taking the missing-ID path.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // Same rule as refresh_layout: a view here that is not a NestedScrollView fails at the
      // assignment with ClassCastException.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_item;
      TextView tvEmailItem = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailItem == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_head;
      TextView tvNameHead = ViewBindings.findChildViewById(rootView, id);
      if (tvNameHead == null) {
        break missingId;
      }

      id = R.id.tv_name_title;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      // The IDs mix camelCase (tvSend, imageStatus, layoutDaily, viewDivider) with snake_case.
      // Each must match the layout's android:id exactly, or the lookup returns null and bind
      // throws.
      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_work_no;
      TextView tvWorkNo = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkNo == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_email_item;
      View viewEmailItem = ViewBindings.findChildViewById(rootView, id);
      if (viewEmailItem == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Many neighbouring parameters
      // share a type, so a swap would still compile and silently mix up views.
      return new ActivityUserInfoBinding((RelativeLayout) rootView, imageMsg, imageStatus, ivBack,
          ivBackBlack, ivBg, ivHead, layoutContent, layoutDaily, layoutMenu, layoutMenusContent,
          layoutRoot, layoutUserInvalidate, llChain, llDepartment, llEmailItem, llSendMsg,
          refreshLayout, rlTitle, scrollView, tvCopy, tvEmail, tvEmailItem, tvName, tvNameHead,
          tvNameTitle, tvSend, tvWorkNo, viewDivider, viewEmailItem);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
