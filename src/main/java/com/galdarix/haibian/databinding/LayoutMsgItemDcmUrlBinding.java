/*
 * Binds the layout_msg_item_dcm_url layout into a thumbnail ImageView and two TextViews for a
 * title and shared content. Its single inflate attaches the layout to a required parent and binds
 * that parent, so getRoot returns the caller's container. bind throws on the first of the three
 * children it cannot find.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

import java.util.Objects;

public final class LayoutMsgItemDcmUrlBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final TextView textShareContent;

  @NonNull
  public final TextView textTitle;

  private LayoutMsgItemDcmUrlBinding(@NonNull View rootView, @NonNull ImageView imageThumbnail,
      @NonNull TextView textShareContent, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageThumbnail = imageThumbnail;
    this.textShareContent = textShareContent;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgItemDcmUrlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null before inflating, with "parent" as the exception message.
    Objects.requireNonNull(parent, "parent");
    // Attaches to parent because a non-null root defaults to attaching. The returned view is
    // discarded, and parent is bound instead.
    inflater.inflate(R.layout.layout_msg_item_dcm_url, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMsgItemDcmUrlBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.image_thumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.text_share_content;
      TextView textShareContent = ViewBindings.findChildViewById(rootView, id);
      if (textShareContent == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new LayoutMsgItemDcmUrlBinding(rootView, imageThumbnail, textShareContent, textTitle);
    }
    // For example, with image_thumbnail present but text_share_content missing, id holds
    // text_share_content and text_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
