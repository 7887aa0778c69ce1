/*
 * Wraps the fragment_mine layout, whose root is a RelativeLayout, into an object with twelve
 * public final fields. One of these fields is a nested binding for an included header layout.
 * inflate creates the tree and calls bind, which resolves the children in a fixed order and stops
 * at the first id it cannot find. bind then throws with that id's resource name, so a returned
 * instance always has every field filled. The root is private and reachable only through getRoot.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the nested binding rather than a view. The header's own child views are reached
   * through this object, and its container through headLayout.getRoot().
   */
  @NonNull
  public final LayoutUserHeadBinding headLayout;

  @NonNull
  public final ImageView ivHeadLittle;

  @NonNull
  public final RelativeLayout layoutAgree;

  @NonNull
  public final RelativeLayout layoutFeedBack;

  @NonNull
  public final RelativeLayout layoutLogout;

  @NonNull
  public final RelativeLayout layoutVersion;

  @NonNull
  public final LinearLayoutCompat llLittleHead;

  @NonNull
  public final RelativeLayout rlInformation;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout setting;

  @NonNull
  public final TextView tvNameSmall;

  /**
   * Declared as AppCompatTextView rather than TextView, so the view under tvVersion must be that
   * class or a subclass for the lookup's cast to succeed.
   */
  @NonNull
  public final AppCompatTextView tvVersion;

  private FragmentMineBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutUserHeadBinding headLayout, @NonNull ImageView ivHeadLittle,
      @NonNull RelativeLayout layoutAgree, @NonNull RelativeLayout layoutFeedBack,
      @NonNull RelativeLayout layoutLogout, @NonNull RelativeLayout layoutVersion,
      @NonNull LinearLayoutCompat llLittleHead, @NonNull RelativeLayout rlInformation,
      @NonNull NestedScrollView scrollView, @NonNull RelativeLayout setting,
      @NonNull TextView tvNameSmall, @NonNull AppCompatTextView tvVersion) {
    this.rootView = rootView;
    this.headLayout = headLayout;
    this.ivHeadLittle = ivHeadLittle;
    this.layoutAgree = layoutAgree;
    this.layoutFeedBack = layoutFeedBack;
    this.layoutLogout = layoutLogout;
    this.layoutVersion = layoutVersion;
    this.llLittleHead = llLittleHead;
    this.rlInformation = rlInformation;
    this.scrollView = scrollView;
    this.setting = setting;
    this.tvNameSmall = tvNameSmall;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root gets no parent layout params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is left to addView below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a lookup returns null and breaks out, id still
    // names that view. If layoutLogout is missing while headLayout through layoutFeedBack are
    // present, the message ends in id/layoutLogout.
    missingId: {
      id = R.id.headLayout;
      // Looked up as a plain View so that a missing header goes through the common missing-id path
      // before any nested binding is created.
      View headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }
      // Wraps the found header view in its own binding object. That object is what the constructor
      // stores in headLayout.
      LayoutUserHeadBinding binding_headLayout = LayoutUserHeadBinding.bind(headLayout);

      id = R.id.iv_head_little;
      ImageView ivHeadLittle = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadLittle == null) {
        break missingId;
      }

      id = R.id.layoutAgree;
      RelativeLayout layoutAgree = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgree == null) {
        break missingId;
      }

      id = R.id.layoutFeedBack;
      RelativeLayout layoutFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedBack == null) {
        break missingId;
      }

      id = R.id.layoutLogout;
      RelativeLayout layoutLogout = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogout == null) {
        break missingId;
      }

      id = R.id.layoutVersion;
      RelativeLayout layoutVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutVersion == null) {
        break missingId;
      }

      id = R.id.ll_little_head;
      LinearLayoutCompat llLittleHead = ViewBindings.findChildViewById(rootView, id);
      if (llLittleHead == null) {
        break missingId;
      }

      id = R.id.rl_information;
      RelativeLayout rlInformation = ViewBindings.findChildViewById(rootView, id);
      if (rlInformation == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // The generic lookup casts to NestedScrollView. A different view class under scroll_view
      // throws ClassCastException here instead of breaking out with a missing-id message.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.setting;
      RelativeLayout setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.tv_name_small;
      TextView tvNameSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSmall == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeeded. The cast requires a RelativeLayout root,
      // matching the type getRoot returns.
      return new FragmentMineBinding((RelativeLayout) rootView, binding_headLayout, ivHeadLittle,
          layoutAgree, layoutFeedBack, layoutLogout, layoutVersion, llLittleHead, rlInformation,
          scrollView, setting, tvNameSmall, tvVersion);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form of the
    // missing id, and throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
