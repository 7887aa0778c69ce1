/*
 * Binds the layout_msg_item_live layout, giving typed access to ten views: three ImageViews, two
 * LinearLayouts, four TextViews and a RelativeLayout. The layout can only be inflated into an
 * existing parent, which then serves as the binding's root, so the views live inside the caller's
 * container. bind checks each of the ten ids in a fixed order beneath whatever view it receives. A
 * missing one stops the process with a NullPointerException naming that id.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

import java.util.Objects;

public final class LayoutMsgItemLiveBinding implements ViewBinding {
  /**
   * A plain View, since it is the caller-supplied parent rather than a view created from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageViewLiveStatusIcon;

  @NonNull
  public final ImageView imgLivePlay;

  @NonNull
  public final ImageView imgLiveUrl;

  @NonNull
  public final LinearLayout llLiveHot;

  @NonNull
  public final LinearLayout llLiveStatus;

  @NonNull
  public final TextView textLiveHost;

  @NonNull
  public final TextView textLiveStatus;

  @NonNull
  public final TextView textLiveTitle;

  @NonNull
  public final TextView tvLiveHotNumber;

  @NonNull
  public final RelativeLayout wrapContent;

  /**
   * Private; the only caller is bind, which passes each argument only after its null check.
   */
  private LayoutMsgItemLiveBinding(@NonNull View rootView,
      @NonNull ImageView imageViewLiveStatusIcon, @NonNull ImageView imgLivePlay,
      @NonNull ImageView imgLiveUrl, @NonNull LinearLayout llLiveHot,
      @NonNull LinearLayout llLiveStatus, @NonNull TextView textLiveHost,
      @NonNull TextView textLiveStatus, @NonNull TextView textLiveTitle,
      @NonNull TextView tvLiveHotNumber, @NonNull RelativeLayout wrapContent) {
    this.rootView = rootView;
    this.imageViewLiveStatusIcon = imageViewLiveStatusIcon;
    this.imgLivePlay = imgLivePlay;
    this.imgLiveUrl = imgLiveUrl;
    this.llLiveHot = llLiveHot;
    this.llLiveStatus = llLiveStatus;
    this.textLiveHost = textLiveHost;
    this.textLiveStatus = textLiveStatus;
    this.textLiveTitle = textLiveTitle;
    this.tvLiveHotNumber = tvLiveHotNumber;
    this.wrapContent = wrapContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgItemLiveBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", so the inflater never sees a null root.
    Objects.requireNonNull(parent, "parent");
    // This overload attaches what it inflates to parent. Its return value is unused, because
    // parent itself is bound next.
    inflater.inflate(R.layout.layout_msg_item_live, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMsgItemLiveBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The order here decides which id is reported when several are missing. For example, with
      // img_live_url and wrap_content both absent, the message names img_live_url.
      id = R.id.imageView_live_status_icon;
      ImageView imageViewLiveStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLiveStatusIcon == null) {
        break missingId;
      }

      id = R.id.img_live_play;
      ImageView imgLivePlay = ViewBindings.findChildViewById(rootView, id);
      if (imgLivePlay == null) {
        break missingId;
      }

      id = R.id.img_live_url;
      ImageView imgLiveUrl = ViewBindings.findChildViewById(rootView, id);
      if (imgLiveUrl == null) {
        break missingId;
      }

      id = R.id.ll_live_hot;
      LinearLayout llLiveHot = ViewBindings.findChildViewById(rootView, id);
      if (llLiveHot == null) {
        break missingId;
      }

      id = R.id.ll_live_status;
      LinearLayout llLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (llLiveStatus == null) {
        break missingId;
      }

      id = R.id.text_live_host;
      TextView textLiveHost = ViewBindings.findChildViewById(rootView, id);
      if (textLiveHost == null) {
        break missingId;
      }

      id = R.id.text_live_status;
      TextView textLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (textLiveStatus == null) {
        break missingId;
      }

      id = R.id.text_live_title;
      TextView textLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (textLiveTitle == null) {
        break missingId;
      }

      id = R.id.tv_live_hot_number;
      TextView tvLiveHotNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveHotNumber == null) {
        break missingId;
      }

      // wrap_content is an ordinary view id here, looked up like the rest, and unrelated to the
      // layout-size keyword spelled the same way.
      id = R.id.wrap_content;
      RelativeLayout wrapContent = ViewBindings.findChildViewById(rootView, id);
      if (wrapContent == null) {
        break missingId;
      }

      // rootView goes in uncast, so bind accepts any View as the root as long as all ten ids are
      // found beneath it.
      return new LayoutMsgItemLiveBinding(rootView, imageViewLiveStatusIcon, imgLivePlay,
          imgLiveUrl, llLiveHot, llLiveStatus, textLiveHost, textLiveStatus, textLiveTitle,
          tvLiveHotNumber, wrapContent);
    }
    // getResourceName needs a real resource id, and here id is always one of the R.id constants
    // assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
