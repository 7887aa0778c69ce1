/*
 * Gives the manager settings screen typed access to its back button, add-manager row and manager
 * list. inflate builds R.layout.activity_team_set_manager and passes the root to bind, which finds
 * the three children in order and fails with a NullPointerException naming the first absent ID.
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

/**
 * Holds the views of the manager settings screen: back, the add-manager row and the manager list.
 */
public final class ActivityTeamSetManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout layoutAddManager;

  @NonNull
  public final RecyclerView recycler;

  private ActivityTeamSetManagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout layoutAddManager, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutAddManager = layoutAddManager;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamSetManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamSetManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root, not the parent; addView then
    // attaches it only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_team_set_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamSetManagerBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in the order btnBack, layoutAddManager, recycler; if both of the last
    // two are missing, only layoutAddManager is reported.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutAddManager;
      LinearLayout layoutAddManager = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddManager == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root is cast unchecked, so a layout whose root is not a LinearLayout fails here with
      // ClassCastException instead of the missing-ID message.
      return new ActivityTeamSetManagerBinding((LinearLayout) rootView, btnBack, layoutAddManager,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
