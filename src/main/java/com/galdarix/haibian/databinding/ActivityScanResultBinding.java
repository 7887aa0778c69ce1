/*
 * Binds activity_scan_result, resolving the tbTitle text, the toolbar and the tvResult text under
 * a LinearLayout root. inflate passes the new root to bind. bind checks the three IDs in order and
 * either returns a complete holder or throws, naming the first absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

/**
 * Holds the views of the scan result layout: the toolbar with its title and the result text.
 */
public final class ActivityScanResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * tbTitle is found by its own ID among the root's descendants, independently of the toolbar
   * lookup.
   */
  @NonNull
  public final TextView tbTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvResult;

  private ActivityScanResultBinding(@NonNull LinearLayout rootView, @NonNull TextView tbTitle, @NonNull Toolbar toolbar, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.tbTitle = tbTitle;
    this.toolbar = toolbar;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root in both cases, whether or not it was attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityScanResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First failure wins: if tbTitle is missing the check stops here and toolbar and tvResult
      // are not examined.
      id = R.id.tbTitle;
      TextView tbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      return new ActivityScanResultBinding((LinearLayout) rootView, tbTitle, toolbar, tvResult);
    }
    // The message is the fixed prefix joined with the resource name of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
