/*
 * Binds activity_create_schedule, whose root LinearLayout is itself the llContent container. There
 * is therefore no child lookup and no missing-view check: inflate builds the layout and bind
 * simply wraps the root.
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

/**
 * The create-schedule screen is one container, its root, that hosts the form fragment.
 */
public final class ActivityCreateScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  private ActivityCreateScheduleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_schedule, parent, false);
    // With attachToParent true the parent must be non-null, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateScheduleBinding bind(@NonNull View rootView) {
    // llContent and rootView end up as the same object; a root that is not a LinearLayout throws
    // ClassCastException on this cast.
    LinearLayout llContent = (LinearLayout) rootView;

    return new ActivityCreateScheduleBinding((LinearLayout) rootView, llContent);
  }
}
