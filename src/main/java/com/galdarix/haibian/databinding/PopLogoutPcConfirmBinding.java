/*
 * Binds a confirmation popup with cancel and logout texts on a RelativeLayout root, which is also
 * exposed as rlRoot. inflate always ends in bind, which casts the root first and then requires the
 * two text children in order.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class PopLogoutPcConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvLogout;

  private PopLogoutPcConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvCancel, @NonNull TextView tvLogout) {
    this.rootView = rootView;
    this.rlRoot = rlRoot;
    this.tvCancel = tvCancel;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLogoutPcConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLogoutPcConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but added by hand, so bind receives the popup root.
    // Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_logout_pc_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLogoutPcConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any child check runs. rlRoot and rootView end up as the same
      // object.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      return new PopLogoutPcConfirmBinding((RelativeLayout) rootView, rlRoot, tvCancel, tvLogout);
    }
    // For example, a layout lacking tv_logout reaches here with id equal to R.id.tv_logout, after
    // tv_cancel was already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
