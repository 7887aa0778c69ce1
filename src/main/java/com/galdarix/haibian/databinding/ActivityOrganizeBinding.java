/*
 * Wraps R.layout.activity_organize, whose root LinearLayout is itself the one bound view, so bind
 * performs no child lookups.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galdarix.haibian.R;

public final class ActivityOrganizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root by casting.
   */
  @NonNull
  public final LinearLayout llContent;

  private ActivityOrganizeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrganizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrganizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the root is returned, then added to parent by hand when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_organize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrganizeBinding bind(@NonNull View rootView) {
    // Checked explicitly because no lookup follows: a null root would otherwise pass the cast and
    // produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout llContent = (LinearLayout) rootView;

    return new ActivityOrganizeBinding((LinearLayout) rootView, llContent);
  }
}
