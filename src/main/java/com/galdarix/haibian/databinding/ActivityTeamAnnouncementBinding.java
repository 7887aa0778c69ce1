/*
 * Collects the group announcement screen's views after confirming they all exist in
 * activity_team_announcement. Both inflate overloads end in bind. bind checks five ids in a fixed
 * order and either returns a fully populated instance or throws naming the first absent id.
 * Callers use the public fields to wire the toolbar buttons, the list and the empty state, and
 * show getRoot.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

/**
 * Holds the views of the group announcement screen: toolbar with edit and clear, the notice list and the empty state.
 */
public final class ActivityTeamAnnouncementBinding implements ViewBinding {
  /**
   * Top LinearLayout, exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private. Instances come only from bind, which guarantees every argument is non-null.
   */
  private ActivityTeamAnnouncementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClear, @NonNull TextView btnEdit, @NonNull LinearLayout layoutEmpty,
      @NonNull RecyclerView recycler, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnEdit = btnEdit;
    this.layoutEmpty = layoutEmpty;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result stands alone until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root matching layout params. The manual
    // addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_team_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamAnnouncementBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order sets which missing id is reported. If both btnClear and toolbar are absent,
    // btnClear is the one named.
    missingId: {
      id = R.id.btnClear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The id toolbar is shared by several layouts. The lookup stays under this rootView, so it
      // returns this screen's toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ActivityTeamAnnouncementBinding((LinearLayout) rootView, btnClear, btnEdit,
          layoutEmpty, recycler, toolbar);
    }
    // getResourceName turns the numeric id into package, type and entry, e.g. ending in
    // "id/layout_empty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
