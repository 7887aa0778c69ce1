/*
 * Binds the view_department layout, a LinearLayout root with a single department text view exposed
 * as tvDepartment.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class ViewDepartmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDepartment;

  private ViewDepartmentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDepartment) {
    this.rootView = rootView;
    this.tvDepartment = tvDepartment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root is detached and
    // LayoutInflater has no parent from which to create its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_department, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDepartmentBinding bind(@NonNull View rootView) {
    // With only one required child, the check is done inline instead of in a labeled block. A
    // missing tv_department throws a NullPointerException carrying its resource name.
    TextView tvDepartment = ViewBindings.findChildViewById(rootView, R.id.tv_department);
    if (tvDepartment == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_department);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be a LinearLayout.
    return new ViewDepartmentBinding((LinearLayout) rootView, tvDepartment);
  }
}
