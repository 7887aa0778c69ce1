/*
 * Binds the activity_selected layout: a LinearLayout root holding a divider View, an ImageView and
 * two RecyclerViews. The inflate overloads inflate the layout and defer to bind. bind looks up the
 * four ids in sequence and either returns a binding holding all of them or throws, naming the
 * first absent id.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class ActivitySelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as View, so this lookup accepts whatever view type the layout places under the
   * divider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvDepartment;

  @NonNull
  public final RecyclerView rvUser;

  private ActivitySelectedBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView ivBack, @NonNull RecyclerView rvDepartment, @NonNull RecyclerView rvUser) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivBack = ivBack;
    this.rvDepartment = rvDepartment;
    this.rvUser = rvUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned value is the layout root and
    // not the parent. Attachment happens below and requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // For example, a tree with divider, iv_back and rv_department but no rv_user reaches the last
    // break with id set to rv_user, so the message names rv_user.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_department;
      RecyclerView rvDepartment = ViewBindings.findChildViewById(rootView, id);
      if (rvDepartment == null) {
        break missingId;
      }

      id = R.id.rv_user;
      RecyclerView rvUser = ViewBindings.findChildViewById(rootView, id);
      if (rvUser == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivitySelectedBinding((LinearLayout) rootView, divider, ivBack, rvDepartment,
          rvUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
