/*
 * Binds the group name screen's toolbar, save button, name field and clear icon into final fields.
 * inflate loads activity_team_name and passes the root to bind. bind finds the four ids in order
 * and throws naming the first that is absent. Callers use the fields to read and clear the name
 * and to save, and show getRoot.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

/**
 * Holds the views of the group name screen: toolbar with save, the name field and its clear button.
 */
public final class ActivityTeamNameBinding implements ViewBinding {
  /**
   * Top LinearLayout, returned by getRoot, never null after bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText editName;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTeamNameBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave,
      @NonNull EditText editName, @NonNull ImageView ivClear, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.editName = editName;
    this.ivClear = ivClear;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is separate from inflating, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_team_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamNameBinding bind(@NonNull View rootView) {
    int id;
    // The order btnSave, edit_name, iv_clear, toolbar decides which id is named when several are
    // missing.
    missingId: {
      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All four views were found. A non-LinearLayout root makes this cast throw.
      return new ActivityTeamNameBinding((LinearLayout) rootView, btnSave, editName, ivClear,
          toolbar);
    }
    // For example, without iv_clear the message ends in "id/iv_clear".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
