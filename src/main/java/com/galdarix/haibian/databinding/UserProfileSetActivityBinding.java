/*
 * Binds the user_profile_set_activity layout, whose LinearLayout root holds an AppBarLayout, a
 * Toolbar, a RelativeLayout head section, a HeadImageView and six rows. Each row is exposed as a
 * UserProfileEditItemBinding built from the row's view rather than as a raw view. inflate builds
 * the view tree and defers to bind. bind checks the ten children in a fixed order and either
 * returns a complete binding or throws, naming the first id it could not find.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.galdarix.haibian.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public final class UserProfileSetActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The six UserProfileEditItemBinding fields wrap row views found by id, and the rows' own
   * children are reached through these nested bindings.
   */
  @NonNull
  public final UserProfileEditItemBinding birthLayout;

  @NonNull
  public final UserProfileEditItemBinding emailLayout;

  @NonNull
  public final UserProfileEditItemBinding genderLayout;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final UserProfileEditItemBinding nickLayout;

  @NonNull
  public final UserProfileEditItemBinding phoneLayout;

  @NonNull
  public final UserProfileEditItemBinding signatureLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final HeadImageView userHead;

  private UserProfileSetActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull UserProfileEditItemBinding birthLayout,
      @NonNull UserProfileEditItemBinding emailLayout,
      @NonNull UserProfileEditItemBinding genderLayout, @NonNull RelativeLayout headLayout,
      @NonNull UserProfileEditItemBinding nickLayout,
      @NonNull UserProfileEditItemBinding phoneLayout,
      @NonNull UserProfileEditItemBinding signatureLayout, @NonNull Toolbar toolbar,
      @NonNull HeadImageView userHead) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.birthLayout = birthLayout;
    this.emailLayout = emailLayout;
    this.genderLayout = genderLayout;
    this.headLayout = headLayout;
    this.nickLayout = nickLayout;
    this.phoneLayout = phoneLayout;
    this.signatureLayout = signatureLayout;
    this.toolbar = toolbar;
    this.userHead = userHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileSetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileSetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below rather than to the inflater, so bind receives the
    // inflated layout root and not the parent.
    View root = inflater.inflate(R.layout.user_profile_set_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileSetActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in constructor-argument order and stop at the first failure, and id is
    // reassigned before each one. For example, with app_bar_layout and birth_layout present but
    // email_layout missing, the block exits with id equal to R.id.email_layout, and the later
    // views are never searched.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.birth_layout;
      View birthLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthLayout == null) {
        break missingId;
      }
      // The nested binding is created as soon as its row view is found, before the later ids are
      // looked up.
      UserProfileEditItemBinding birthLayoutBinding = UserProfileEditItemBinding.bind(birthLayout);

      id = R.id.email_layout;
      View emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }
      UserProfileEditItemBinding emailLayoutBinding = UserProfileEditItemBinding.bind(emailLayout);

      id = R.id.gender_layout;
      View genderLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }
      UserProfileEditItemBinding genderLayoutBinding = UserProfileEditItemBinding.bind(genderLayout);

      id = R.id.head_layout;
      // head_layout is bound as a plain RelativeLayout, and the HeadImageView is looked up
      // separately from the root by user_head.
      RelativeLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.nick_layout;
      View nickLayout = ViewBindings.findChildViewById(rootView, id);
      if (nickLayout == null) {
        break missingId;
      }
      UserProfileEditItemBinding nickLayoutBinding = UserProfileEditItemBinding.bind(nickLayout);

      id = R.id.phone_layout;
      View phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }
      UserProfileEditItemBinding phoneLayoutBinding = UserProfileEditItemBinding.bind(phoneLayout);

      id = R.id.signature_layout;
      View signatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (signatureLayout == null) {
        break missingId;
      }
      UserProfileEditItemBinding signatureLayoutBinding = UserProfileEditItemBinding.bind(signatureLayout);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_head;
      HeadImageView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout's root to be a
      // LinearLayout.
      return new UserProfileSetActivityBinding((LinearLayout) rootView, appBarLayout,
          birthLayoutBinding, emailLayoutBinding, genderLayoutBinding, headLayout,
          nickLayoutBinding, phoneLayoutBinding, signatureLayoutBinding, toolbar, userHead);
    }
    // getResourceName turns the numeric id left by the break into a full resource name for the
    // message, which is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
