/*
 * Inflates or binds the nim_message_item_snapchat layout, whose root must be a LinearLayout. It
 * exposes a FrameLayout body, an ImageView, two TextViews and a RelativeLayout tips layout. Every
 * inflate path ends in bind, which resolves the five children by id in a fixed order. The binding
 * is constructed only when all five are present; otherwise a NullPointerException names the first
 * missing id.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class NimMessageItemSnapchatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as FrameLayout, so the view with this id must be a FrameLayout or a subclass, or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final FrameLayout messageItemSnapChatBody;

  @NonNull
  public final ImageView messageItemSnapChatImage;

  @NonNull
  public final TextView messageItemSnapChatReaded;

  @NonNull
  public final TextView messageItemSnapChatTipsLabel;

  /**
   * A RelativeLayout child; unlike the body it is looked up last, so it is reported only when
   * every earlier lookup succeeded.
   */
  @NonNull
  public final RelativeLayout messageItemTipsLayout;

  private NimMessageItemSnapchatBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout messageItemSnapChatBody, @NonNull ImageView messageItemSnapChatImage,
      @NonNull TextView messageItemSnapChatReaded,
      @NonNull TextView messageItemSnapChatTipsLabel,
      @NonNull RelativeLayout messageItemTipsLayout) {
    this.rootView = rootView;
    this.messageItemSnapChatBody = messageItemSnapChatBody;
    this.messageItemSnapChatImage = messageItemSnapChatImage;
    this.messageItemSnapChatReaded = messageItemSnapChatReaded;
    this.messageItemSnapChatTipsLabel = messageItemSnapChatTipsLabel;
    this.messageItemTipsLayout = messageItemTipsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemSnapchatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent LayoutParams; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemSnapchatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies LayoutParams for the root, while false prevents the inflater
    // from attaching it.
    View root = inflater.inflate(R.layout.nim_message_item_snapchat, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemSnapchatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The first null lookup breaks out with id naming it. For example, a layout lacking both the
    // image and the tips layout reports message_item_snap_chat_image.
    missingId: {
      id = R.id.message_item_snap_chat_body;
      FrameLayout messageItemSnapChatBody = ViewBindings.findChildViewById(rootView, id);
      if (messageItemSnapChatBody == null) {
        break missingId;
      }

      id = R.id.message_item_snap_chat_image;
      ImageView messageItemSnapChatImage = ViewBindings.findChildViewById(rootView, id);
      if (messageItemSnapChatImage == null) {
        break missingId;
      }

      id = R.id.message_item_snap_chat_readed;
      TextView messageItemSnapChatReaded = ViewBindings.findChildViewById(rootView, id);
      if (messageItemSnapChatReaded == null) {
        break missingId;
      }

      id = R.id.message_item_snap_chat_tips_label;
      TextView messageItemSnapChatTipsLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageItemSnapChatTipsLabel == null) {
        break missingId;
      }

      id = R.id.message_item_tips_layout;
      RelativeLayout messageItemTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageItemTipsLayout == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws a ClassCastException if the
      // root is not a LinearLayout.
      return new NimMessageItemSnapchatBinding((LinearLayout) rootView, messageItemSnapChatBody,
          messageItemSnapChatImage, messageItemSnapChatReaded, messageItemSnapChatTipsLabel,
          messageItemTipsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
