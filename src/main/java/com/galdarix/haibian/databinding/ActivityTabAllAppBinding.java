/*
 * Binds activity_tab_all_app, resolving the etInput and tvSort texts, the layoutError container
 * with its tvRetry text, and the recyclerTab and recyclerLetter lists under a LinearLayout root.
 * inflate produces the layout and bind finds the six IDs in turn, building the holder only when
 * all exist. Every field is final, so the binding keeps pointing at the views it found at bind
 * time.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

/**
 * Holds the views of all apps: the search entry, the grouped list with its letter index and the load-error view.
 */
public final class ActivityTabAllAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a TextView, so any TextView or subclass under et_input satisfies bind.
   */
  @NonNull
  public final TextView etInput;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final RecyclerView recyclerLetter;

  @NonNull
  public final RecyclerView recyclerTab;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvSort;

  /**
   * Reached only from bind after all six lookups succeed, so no argument is ever null.
   */
  private ActivityTabAllAppBinding(@NonNull LinearLayout rootView, @NonNull TextView etInput, @NonNull LinearLayout layoutError, @NonNull RecyclerView recyclerLetter, @NonNull RecyclerView recyclerTab, @NonNull TextView tvRetry, @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.layoutError = layoutError;
    this.recyclerLetter = recyclerLetter;
    this.recyclerTab = recyclerTab;
    this.tvRetry = tvRetry;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabAllAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabAllAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null the inflater can use it to build the root's layout parameters even
    // though attaching is deferred.
    View root = inflater.inflate(R.layout.activity_tab_all_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabAllAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run et_input, layout_error, recycler_letter, recycler_tab, tv_retry, tv_sort; if
      // layout_error and tv_retry are both missing, only layout_error is reported.
      id = R.id.et_input;
      TextView etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.layout_error;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.recycler_letter;
      RecyclerView recyclerLetter = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLetter == null) {
        break missingId;
      }

      id = R.id.recycler_tab;
      RecyclerView recyclerTab = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTab == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      return new ActivityTabAllAppBinding((LinearLayout) rootView, etInput, layoutError, recyclerLetter, recyclerTab, tvRetry, tvSort);
    }
    // The fixed prefix is joined with the resource name of the ID held when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
