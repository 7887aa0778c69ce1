/*
 * Binds the layout_msg_item_daily layout: a content LinearLayout, a RecyclerView, an entrance
 * RelativeLayout, a title TextView and a divider. The only inflate adds the layout to a required
 * parent and binds that parent, so the parent becomes the root returned by getRoot. bind looks up
 * the five children beneath its argument in a fixed order and throws on the first one missing.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

import java.util.Objects;

public final class LayoutMsgItemDailyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RelativeLayout rlEntrance;

  @NonNull
  public final TextView tvDailyTitle;

  @NonNull
  public final View viewDivider;

  private LayoutMsgItemDailyBinding(@NonNull View rootView, @NonNull LinearLayout layoutContent,
      @NonNull RecyclerView recycler, @NonNull RelativeLayout rlEntrance,
      @NonNull TextView tvDailyTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.recycler = recycler;
    this.rlEntrance = rlEntrance;
    this.tvDailyTitle = tvDailyTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgItemDailyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with a NullPointerException carrying the message "parent",
    // before the inflater is touched.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent, this two-argument call attaches the inflated views to it, and the
    // returned view is ignored.
    inflater.inflate(R.layout.layout_msg_item_daily, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMsgItemDailyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // Nothing here sets an adapter or layout manager on the RecyclerView; the binding only hands
      // it over.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.rl_entrance;
      RelativeLayout rlEntrance = ViewBindings.findChildViewById(rootView, id);
      if (rlEntrance == null) {
        break missingId;
      }

      id = R.id.tv_daily_title;
      TextView tvDailyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new LayoutMsgItemDailyBinding(rootView, layoutContent, recycler, rlEntrance,
          tvDailyTitle, viewDivider);
    }
    // For example, if rl_entrance is missing, layout_content and recycler have already been found
    // and id holds rl_entrance. tv_daily_title and view_divider are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
