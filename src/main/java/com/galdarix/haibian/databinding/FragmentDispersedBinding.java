/*
 * Binds the five views of the fragment_dispersed layout to fields. inflate builds the tree and
 * hands its root to bind. bind looks up btn_create, btn_next, layout_option, recycler and tv_tips
 * in that order, stopping at the first absent id. It reports that id by resource name, and
 * otherwise wraps the views together with the LinearLayout root.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class FragmentDispersedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnCreate and btnNext share the AppCompatTextView type, so only their order in the constructor
   * call keeps them apart.
   */
  @NonNull
  public final AppCompatTextView btnCreate;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final LinearLayout layoutOption;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so bind is the only source of instances, and each field has passed its null check.
   */
  private FragmentDispersedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnCreate, @NonNull AppCompatTextView btnNext,
      @NonNull LinearLayout layoutOption, @NonNull RecyclerView recycler, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.btnNext = btnNext;
    this.layoutOption = layoutOption;
    this.recycler = recycler;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDispersedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDispersedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root. The root is added to parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dispersed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDispersedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.btn_create;
      // The generic lookup result is cast to AppCompatTextView on assignment. A view of a
      // different class under btn_create throws ClassCastException rather than taking the break.
      AppCompatTextView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btn_next;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.layout_option;
      LinearLayout layoutOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutOption == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires rootView to be a
      // LinearLayout.
      return new FragmentDispersedBinding((LinearLayout) rootView, btnCreate, btnNext, layoutOption,
          recycler, tvTips);
    }
    // For example, if recycler is absent, the first three lookups succeed and id holds
    // R.id.recycler. The message then names that id, and tv_tips is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
