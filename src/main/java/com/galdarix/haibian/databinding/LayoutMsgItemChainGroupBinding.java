/*
 * Binds the layout_msg_item_chain_group layout: a title, three numbered title/content TextView
 * pairs, a divider, an entrance RelativeLayout and a content LinearLayout. It offers only an
 * inflate that requires a parent. The layout is inflated into that parent, and the parent itself
 * becomes the binding's root. bind then collects ten required children beneath the root and throws
 * on the first missing one. A caller passing its own view to bind must make sure all ten ids exist
 * under it.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

import java.util.Objects;

public final class LayoutMsgItemChainGroupBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container was passed in, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RelativeLayout rlEntrance;

  @NonNull
  public final TextView textDailyContent1;

  @NonNull
  public final TextView textDailyContent2;

  @NonNull
  public final TextView textDailyContent3;

  @NonNull
  public final TextView textDailyTitle;

  @NonNull
  public final TextView textDailyTitle1;

  @NonNull
  public final TextView textDailyTitle2;

  @NonNull
  public final TextView textDailyTitle3;

  @NonNull
  public final View viewDivider;

  private LayoutMsgItemChainGroupBinding(@NonNull View rootView,
      @NonNull LinearLayout layoutContent, @NonNull RelativeLayout rlEntrance,
      @NonNull TextView textDailyContent1, @NonNull TextView textDailyContent2,
      @NonNull TextView textDailyContent3, @NonNull TextView textDailyTitle,
      @NonNull TextView textDailyTitle1, @NonNull TextView textDailyTitle2,
      @NonNull TextView textDailyTitle3, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.rlEntrance = rlEntrance;
    this.textDailyContent1 = textDailyContent1;
    this.textDailyContent2 = textDailyContent2;
    this.textDailyContent3 = textDailyContent3;
    this.textDailyTitle = textDailyTitle;
    this.textDailyTitle1 = textDailyTitle1;
    this.textDailyTitle2 = textDailyTitle2;
    this.textDailyTitle3 = textDailyTitle3;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No overload without a parent exists, so these views can only be created inside an existing
   * container.
   */
  @NonNull
  public static LayoutMsgItemChainGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before any inflation
    // happens.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this two-argument inflate attaches the inflated views to parent. Its
    // return value is unused because bind is given parent directly.
    inflater.inflate(R.layout.layout_msg_item_chain_group, parent);
    // Binding parent means getRoot later returns the caller's container, and every lookup searches
    // all descendants of parent.
    return bind(parent);
  }

  @NonNull
  public static LayoutMsgItemChainGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Ids are checked in this fixed order, so the exception always names the earliest missing
      // one. For example, with text_daily_title_2 and view_divider both absent, text_daily_title_2
      // is reported.
      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.rl_entrance;
      RelativeLayout rlEntrance = ViewBindings.findChildViewById(rootView, id);
      if (rlEntrance == null) {
        break missingId;
      }

      id = R.id.text_daily_content_1;
      TextView textDailyContent1 = ViewBindings.findChildViewById(rootView, id);
      if (textDailyContent1 == null) {
        break missingId;
      }

      id = R.id.text_daily_content_2;
      TextView textDailyContent2 = ViewBindings.findChildViewById(rootView, id);
      if (textDailyContent2 == null) {
        break missingId;
      }

      id = R.id.text_daily_content_3;
      TextView textDailyContent3 = ViewBindings.findChildViewById(rootView, id);
      if (textDailyContent3 == null) {
        break missingId;
      }

      id = R.id.text_daily_title;
      TextView textDailyTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDailyTitle == null) {
        break missingId;
      }

      id = R.id.text_daily_title_1;
      TextView textDailyTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (textDailyTitle1 == null) {
        break missingId;
      }

      id = R.id.text_daily_title_2;
      TextView textDailyTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (textDailyTitle2 == null) {
        break missingId;
      }

      id = R.id.text_daily_title_3;
      TextView textDailyTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (textDailyTitle3 == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // rootView is passed uncast, so any View type is accepted as the root.
      return new LayoutMsgItemChainGroupBinding(rootView, layoutContent, rlEntrance,
          textDailyContent1, textDailyContent2, textDailyContent3, textDailyTitle, textDailyTitle1,
          textDailyTitle2, textDailyTitle3, viewDivider);
    }
    // id is whichever lookup broke out. getResourceName turns it into a package:id/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
