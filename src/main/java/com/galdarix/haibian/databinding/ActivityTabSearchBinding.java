/*
 * Collects the app search screen's views into final fields after checking that every one exists.
 * inflate builds the tree from activity_tab_search and passes it to bind. bind searches the views
 * under the root in a fixed order and stops at the first id it cannot find, turning it into a
 * NullPointerException that names the resource. On success the instance holds all seven views plus
 * the root, and getRoot returns that root for the caller to display.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

/**
 * Holds the views of app search: the input with its clear button, the results, the no-result text and the load-error view.
 */
public final class ActivityTabSearchBinding implements ViewBinding {
  /**
   * Top LinearLayout of activity_tab_search, returned by getRoot. The other fields are views below
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final RecyclerView recyclerTab;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvSort;

  /**
   * Reached only from bind. Four of the arguments are TextViews, so their order must match the
   * field assignments or two labels would be swapped silently.
   */
  private ActivityTabSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput, @NonNull ImageView ivClear, @NonNull LinearLayout layoutError, @NonNull RecyclerView recyclerTab, @NonNull TextView tvEmpty, @NonNull TextView tvRetry, @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivClear = ivClear;
    this.layoutError = layoutError;
    this.recyclerTab = recyclerTab;
    this.tvEmpty = tvEmpty;
    this.tvRetry = tvRetry;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added to parent by hand, which
    // fails when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_tab_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabSearchBinding bind(@NonNull View rootView) {
    int id;
    // The id variable always holds the id being searched for, so after a break it names the view
    // that was missing. Only the first missing one is reported.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.layout_error;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      // recycler_tab is also looked up in the tab editor layout. The search covers only the views
      // under this rootView, so each screen gets its own list.
      id = R.id.recycler_tab;
      RecyclerView recyclerTab = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTab == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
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

      // Reached only when all seven lookups returned non-null. The root must be a LinearLayout or
      // the cast throws.
      return new ActivityTabSearchBinding((LinearLayout) rootView, etInput, ivClear, layoutError, recyclerTab, tvEmpty, tvRetry, tvSort);
    }
    // For example, if tv_retry is the only view absent, the message ends in "id/tv_retry".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
