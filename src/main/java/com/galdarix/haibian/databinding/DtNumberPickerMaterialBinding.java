/*
 * Wraps the dt_number_picker_material layout, which consists of a single EditText, in a binding.
 * inflate loads it and calls bind. bind checks for null and casts the root, so there are no child
 * lookups. The only failures are a null root or a root that is not an EditText.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galdarix.haibian.R;

public final class DtNumberPickerMaterialBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  /**
   * Refers to the same EditText as rootView, exposed under its id-based name.
   */
  @NonNull
  public final EditText npNumberpickerInput;

  private DtNumberPickerMaterialBinding(@NonNull EditText rootView,
      @NonNull EditText npNumberpickerInput) {
    this.rootView = rootView;
    this.npNumberpickerInput = npNumberpickerInput;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static DtNumberPickerMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DtNumberPickerMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here unless attachToParent is true.
    View root = inflater.inflate(R.layout.dt_number_picker_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DtNumberPickerMaterialBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    EditText npNumberpickerInput = (EditText) rootView;

    return new DtNumberPickerMaterialBinding((EditText) rootView, npNumberpickerInput);
  }
}
