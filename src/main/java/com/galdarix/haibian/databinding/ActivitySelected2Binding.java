/*
 * Binds the activity_selected2 layout: a LinearLayout root holding a divider, an ImageView and two
 * RecyclerViews. inflate builds the tree and passes its root to bind. bind checks the four ids in
 * order and returns a binding holding all of them, or throws with the resource name of the first
 * id it could not find.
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

public final class ActivitySelected2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under the divider id satisfies this lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvDepartment;

  @NonNull
  public final RecyclerView rvUser;

  private ActivitySelected2Binding(@NonNull LinearLayout rootView, @NonNull View divider,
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
  public static ActivitySelected2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelected2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating so that root is always the layout itself, which
    // is what bind needs. A given parent only shapes the layout params, and it must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_selected2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelected2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // For example, if divider and iv_back resolve but rv_department does not, the break leaves id
    // as rv_department, rv_user is not searched, and the message names rv_department.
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

      // Reached only when every lookup found its view; the cast fails with ClassCastException
      // unless the root is a LinearLayout.
      return new ActivitySelected2Binding((LinearLayout) rootView, divider, ivBack, rvDepartment,
          rvUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
