/*
 * Binds activity_custom_avatar, collecting the toolbar, the CustomAvatarView textHead, the
 * EditText worldEditView, two RecyclerViews and the btnSave text view under a LinearLayout root.
 * Both inflate overloads inflate without attaching, attach by hand if asked, and pass the root to
 * bind. bind resolves the six IDs one after another and constructs the holder only when every one
 * is present, so a caller never sees a partly filled binding.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.widget.CustomAvatarView;
import com.galdarix.haibian.R;

/**
 * Views of the custom text avatar screen: the drawn avatar, the word box, the word and colour rows
 * and the save button.
 */
public final class ActivityCustomAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final RecyclerView recyclerColor;

  @NonNull
  public final RecyclerView recyclerWorld;

  /**
   * If the layout put a view of another class under textHead, the assignment to this
   * CustomAvatarView type in bind would fail with a ClassCastException.
   */
  @NonNull
  public final CustomAvatarView textHead;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText worldEditView;

  private ActivityCustomAvatarBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave, @NonNull RecyclerView recyclerColor, @NonNull RecyclerView recyclerWorld, @NonNull CustomAvatarView textHead, @NonNull Toolbar toolbar, @NonNull EditText worldEditView) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.recyclerColor = recyclerColor;
    this.recyclerWorld = recyclerWorld;
    this.textHead = textHead;
    this.toolbar = toolbar;
    this.worldEditView = worldEditView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the root then gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_custom_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Six lookups run in this order: btnSave, recyclerColor, recyclerWorld, textHead, toolbar,
      // worldEditView. A failure at recyclerWorld skips the last three checks and reports
      // recyclerWorld.
      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.recyclerColor;
      RecyclerView recyclerColor = ViewBindings.findChildViewById(rootView, id);
      if (recyclerColor == null) {
        break missingId;
      }

      id = R.id.recyclerWorld;
      RecyclerView recyclerWorld = ViewBindings.findChildViewById(rootView, id);
      if (recyclerWorld == null) {
        break missingId;
      }

      id = R.id.textHead;
      CustomAvatarView textHead = ViewBindings.findChildViewById(rootView, id);
      if (textHead == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.worldEditView;
      EditText worldEditView = ViewBindings.findChildViewById(rootView, id);
      if (worldEditView == null) {
        break missingId;
      }

      return new ActivityCustomAvatarBinding((LinearLayout) rootView, btnSave, recyclerColor, recyclerWorld, textHead, toolbar, worldEditView);
    }
    // The exception message joins the fixed prefix with the resource name of the last id assigned
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
