/*
 * Holds typed references to the fourteen child views of R.layout.activity_my_information beneath a
 * LinearLayout root. Both inflate overloads inflate that layout and pass the root to bind, which
 * can also be used on a root inflated elsewhere. bind looks the views up by id one after another
 * and builds the binding only once every lookup has succeeded; otherwise it throws and names the
 * first id that was not found. The private constructor just stores what bind found, so the fields
 * never change afterward.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class ActivityMyInformationBinding implements ViewBinding {
  /**
   * The inflated root beneath which all fourteen views are searched; exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageNameEdit;

  @NonNull
  public final ImageView imgSessionTag;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final RelativeLayout layoutTeamInfo;

  @NonNull
  public final LinearLayout layoutTel;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final TextView teamName;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvHead;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvPhone;

  /**
   * Private, so every instance comes from bind with each argument already checked for null.
   */
  private ActivityMyInformationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageNameEdit, @NonNull ImageView imgSessionTag,
      @NonNull ImageView ivBack, @NonNull ImageView ivHead, @NonNull LinearLayout layoutName,
      @NonNull RelativeLayout layoutTeamInfo, @NonNull LinearLayout layoutTel,
      @NonNull LinearLayout llHead, @NonNull TextView teamName, @NonNull TextView title,
      @NonNull TextView tvHead, @NonNull TextView tvName, @NonNull TextView tvNameTitle,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.imageNameEdit = imageNameEdit;
    this.imgSessionTag = imgSessionTag;
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.layoutName = layoutName;
    this.layoutTeamInfo = layoutTeamInfo;
    this.layoutTel = layoutTel;
    this.llHead = llHead;
    this.teamName = teamName;
    this.title = title;
    this.tvHead = tvHead;
    this.tvName = tvName;
    this.tvNameTitle = tvNameTitle;
    this.tvPhone = tvPhone;
  }

  /**
   * Returns the root as a LinearLayout, narrowing the ViewBinding return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityMyInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the result is the layout root instead of the parent; a given parent still
    // supplies layout parameters, and the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_my_information, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout containing all fourteen ids; a root of another type fails the
   * cast at construction with ClassCastException.
   */
  @NonNull
  public static ActivityMyInformationBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    // Lookups follow field order, so when image_name_edit and tv_phone are both absent, only
    // image_name_edit is named in the error.
    missingId: {
      id = R.id.image_name_edit;
      ImageView imageNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageNameEdit == null) {
        break missingId;
      }

      id = R.id.img_session_tag;
      ImageView imgSessionTag = ViewBindings.findChildViewById(rootView, id);
      if (imgSessionTag == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.layout_name;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_team_info;
      RelativeLayout layoutTeamInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTeamInfo == null) {
        break missingId;
      }

      id = R.id.layout_tel;
      LinearLayout layoutTel = ViewBindings.findChildViewById(rootView, id);
      if (layoutTel == null) {
        break missingId;
      }

      id = R.id.ll_head;
      LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      // Some ids here are camel case and others use underscores; each R.id reference must keep
      // matching the layout's exact id, whatever the field is called.
      id = R.id.teamName;
      TextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvHead;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_title;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      return new ActivityMyInformationBinding((LinearLayout) rootView, imageNameEdit, imgSessionTag,
          ivBack, ivHead, layoutName, layoutTeamInfo, layoutTel, llHead, teamName, title, tvHead,
          tvName, tvNameTitle, tvPhone);
    }
    // id still holds the value of the lookup that failed, resolved here to its full
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
