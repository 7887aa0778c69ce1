/*
 * Gives typed access to the new-item indicator image, a DropFake label, the title label and the
 * count label of the tab_layout_main layout, rooted at a LinearLayout. inflate builds the tree and
 * passes its root to bind. bind searches the four children in a fixed order and throws at the
 * first one missing, so every field of a returned binding is set.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;
import com.netease.nim.uikit.common.ui.drop.DropFake;

public final class TabLayoutMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tabNewIndicator;

  @NonNull
  public final DropFake tabNewMsgLabel;

  @NonNull
  public final TextView tabTitleLabel;

  @NonNull
  public final TextView tvCount;

  /**
   * Private; instances exist only after bind has found all four children.
   */
  private TabLayoutMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tabNewIndicator, @NonNull DropFake tabNewMsgLabel,
      @NonNull TextView tabTitleLabel, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.tabNewIndicator = tabNewIndicator;
    this.tabNewMsgLabel = tabNewMsgLabel;
    this.tabTitleLabel = tabTitleLabel;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps attaching under attachToParent's control. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.tab_layout_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as tab_new_indicator, tab_new_msg_label, tab_title_label, tv_count, with id
    // updated before each. If the first two are present and tab_title_label is not, the message
    // names tab_title_label.
    missingId: {
      id = R.id.tab_new_indicator;
      ImageView tabNewIndicator = ViewBindings.findChildViewById(rootView, R.id.tab_new_indicator);
      if (tabNewIndicator == null) {
        break missingId;
      }

      id = R.id.tab_new_msg_label;
      // The result is cast to DropFake on assignment, so a view of another class with this ID
      // throws ClassCastException instead of reaching the null check.
      DropFake tabNewMsgLabel = ViewBindings.findChildViewById(rootView, R.id.tab_new_msg_label);
      if (tabNewMsgLabel == null) {
        break missingId;
      }

      id = R.id.tab_title_label;
      TextView tabTitleLabel = ViewBindings.findChildViewById(rootView, R.id.tab_title_label);
      if (tabTitleLabel == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, R.id.tv_count);
      if (tvCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new TabLayoutMainBinding((LinearLayout) rootView, tabNewIndicator, tabNewMsgLabel,
          tabTitleLabel, tvCount);
    }
    // Only reached after a lookup broke out of the block; the resource name of id identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
