/*
 * Binds the dt_dialog_time_picker layout, a LinearLayout root holding a DateTimePicker, two
 * TextView actions, a title, a plain View with id dialog_select_border and an inner LinearLayout.
 * Both inflate overloads inflate the layout and pass the root to bind. bind resolves the six
 * children in declaration order and throws on the first that is missing. The resulting object
 * holds only these references and no other state.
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
import com.galdarix.haibian.widget.datapicker.DateTimePicker;

public final class DtDialogTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DateTimePicker dateTimePicker;

  @NonNull
  public final TextView dialogCancel;

  /**
   * Declared as plain View, so a view of any class under this id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View dialogSelectBorder;

  @NonNull
  public final TextView dialogSubmit;

  @NonNull
  public final LinearLayout linearBg;

  @NonNull
  public final TextView tvTitle;

  private DtDialogTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull DateTimePicker dateTimePicker, @NonNull TextView dialogCancel,
      @NonNull View dialogSelectBorder, @NonNull TextView dialogSubmit,
      @NonNull LinearLayout linearBg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dateTimePicker = dateTimePicker;
    this.dialogCancel = dialogCancel;
    this.dialogSelectBorder = dialogSelectBorder;
    this.dialogSubmit = dialogSubmit;
    this.linearBg = linearBg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DtDialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DtDialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root that bind needs; when
    // attachToParent is true the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dt_dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DtDialogTimePickerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Order matters for reporting: with both dialog_cancel and tv_title missing, the exception
    // names dialog_cancel, which is checked second.
    missingId: {
      id = R.id.dateTimePicker;
      DateTimePicker dateTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePicker == null) {
        break missingId;
      }

      id = R.id.dialog_cancel;
      TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_select_border;
      View dialogSelectBorder = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectBorder == null) {
        break missingId;
      }

      id = R.id.dialog_submit;
      TextView dialogSubmit = ViewBindings.findChildViewById(rootView, id);
      if (dialogSubmit == null) {
        break missingId;
      }

      id = R.id.linear_bg;
      // linear_bg is a LinearLayout nested under the root, a separate object from rootView.
      LinearLayout linearBg = ViewBindings.findChildViewById(rootView, id);
      if (linearBg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DtDialogTimePickerBinding((LinearLayout) rootView, dateTimePicker, dialogCancel,
          dialogSelectBorder, dialogSubmit, linearBg, tvTitle);
    }
    // Reached only by a break, so id is the first absent child; its name is resolved through the
    // root's own Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
