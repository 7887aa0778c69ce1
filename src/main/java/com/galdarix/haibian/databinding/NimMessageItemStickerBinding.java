/*
 * Inflates nim_message_item_sticker into a required parent and binds the one ImageView it
 * contains. The parent, not a new root, is what getRoot() returns afterwards.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

import java.util.Objects;

public final class NimMessageItemStickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView messageItemStickerImage;

  private NimMessageItemStickerBinding(@NonNull View rootView,
      @NonNull ImageView messageItemStickerImage) {
    this.rootView = rootView;
    this.messageItemStickerImage = messageItemStickerImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with a NullPointerException carrying the message
    // "parent".
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.nim_message_item_sticker, parent);
    // inflate attaches the content to the parent, so the image is looked up among the parent's
    // children. The binding's root is that parent.
    return bind(parent);
  }

  @NonNull
  public static NimMessageItemStickerBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.message_item_sticker_image;
    ImageView messageItemStickerImage = ViewBindings.findChildViewById(rootView, id);
    if (messageItemStickerImage == null) {
      // The missing id is reported by resource name rather than by number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new NimMessageItemStickerBinding(rootView, messageItemStickerImage);
  }
}
