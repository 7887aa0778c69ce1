/*
 * Holds typed references to the fourteen required views of the activity_session_setting layout,
 * whose root is a RelativeLayout. Callers inflate through either inflate overload, which passes
 * the new tree to bind, or call bind directly on an existing tree. bind looks up every id in a
 * fixed order, builds the binding only when all are present, and otherwise throws a
 * NullPointerException naming the first missing id. The resource ids mix camel case and snake
 * case, while every field name is camel case, so a field name does not always match its id
 * spelling.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.galdarix.haibian.R;

public final class ActivitySessionSettingBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout, unlike the child containers, and is exposed only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageHead;

  @NonNull
  public final ImageView imageStatus;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutCreateTeam;

  @NonNull
  public final LinearLayoutCompat layoutUserInfo;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toggleLayout;

  /**
   * This is the androidx appcompat Toolbar, not the platform one; the lookup's result is cast to
   * this class when assigned.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvUserCom;

  @NonNull
  public final TextView tvUserInvalidate;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so instances exist only after bind has confirmed all fourteen views; no argument is
   * checked here.
   */
  private ActivitySessionSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageButton btnBack, @NonNull ImageView image,
      @NonNull ImageView imageHead, @NonNull ImageView imageStatus,
      @NonNull RelativeLayout layoutContent, @NonNull RelativeLayout layoutCreateTeam,
      @NonNull LinearLayoutCompat layoutUserInfo, @NonNull TextView title,
      @NonNull LinearLayout toggleLayout, @NonNull Toolbar toolbar, @NonNull TextView tvUserCom,
      @NonNull TextView tvUserInvalidate, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnBack = btnBack;
    this.image = image;
    this.imageHead = imageHead;
    this.imageStatus = imageStatus;
    this.layoutContent = layoutContent;
    this.layoutCreateTeam = layoutCreateTeam;
    this.layoutUserInfo = layoutUserInfo;
    this.title = title;
    this.toggleLayout = toggleLayout;
    this.toolbar = toolbar;
    this.tvUserCom = tvUserCom;
    this.tvUserInvalidate = tvUserInvalidate;
    this.tvUserName = tvUserName;
  }

  /**
   * Narrows the return type to RelativeLayout so callers can use the root's concrete type without
   * casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySessionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params, so root is always the inflated layout
    // itself. Attaching happens by hand below, which dereferences parent and therefore needs it
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_session_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order of these lookups decides which id is reported. For example, if app_bar_layout and
    // btnBack resolve but image does not, id is left as R.id.image, the remaining eleven lookups
    // are skipped, and the exception names image.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Here and at several later lookups the id is camel case, while most others are snake case;
      // each field keeps a camel-case name either way.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageHead;
      ImageView imageHead = ViewBindings.findChildViewById(rootView, id);
      if (imageHead == null) {
        break missingId;
      }

      id = R.id.imageStatus;
      ImageView imageStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageStatus == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutCreateTeam;
      RelativeLayout layoutCreateTeam = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreateTeam == null) {
        break missingId;
      }

      id = R.id.layoutUserInfo;
      // The assignment casts the found view to LinearLayoutCompat, so a plain LinearLayout under
      // this id would throw ClassCastException instead of taking the missing-view path.
      LinearLayoutCompat layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle_layout;
      LinearLayout toggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toggleLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // A view that is present but of a different class does not break to the missing-view path;
      // the cast on assignment throws ClassCastException instead.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvUserCom;
      TextView tvUserCom = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCom == null) {
        break missingId;
      }

      id = R.id.tv_user_invalidate;
      TextView tvUserInvalidate = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInvalidate == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root passed to bind must be a
      // RelativeLayout, or this cast throws.
      return new ActivitySessionSettingBinding((RelativeLayout) rootView, appBarLayout, btnBack,
          image, imageHead, imageStatus, layoutContent, layoutCreateTeam, layoutUserInfo, title,
          toggleLayout, toolbar, tvUserCom, tvUserInvalidate, tvUserName);
    }
    // This runs only after a break, so id is the id of the failed lookup; getResourceName turns it
    // into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
