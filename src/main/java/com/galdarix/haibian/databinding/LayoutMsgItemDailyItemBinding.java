/*
 * Binds the layout_msg_item_daily_item layout: a LinearLayout root holding a title and content
 * pair, plus a chain block with image, text, owner and progress views. The inflate overloads
 * create the view, optionally attach it, and pass it to bind. bind checks seven children beneath
 * the root in a fixed order. A missing child ends in a NullPointerException naming its id, and a
 * root that is not a LinearLayout ends in a ClassCastException.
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

public final class LayoutMsgItemDailyItemBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chainContent;

  @NonNull
  public final ImageView imageChain;

  @NonNull
  public final TextView textChain;

  @NonNull
  public final TextView textChainOwner;

  @NonNull
  public final TextView textChainProgress;

  @NonNull
  public final TextView textDailyContent;

  @NonNull
  public final TextView textDailyTitle;

  /**
   * Reached only from bind after all seven lookups have succeeded, so every public field is
   * non-null.
   */
  private LayoutMsgItemDailyItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chainContent, @NonNull ImageView imageChain, @NonNull TextView textChain,
      @NonNull TextView textChainOwner, @NonNull TextView textChainProgress,
      @NonNull TextView textDailyContent, @NonNull TextView textDailyTitle) {
    this.rootView = rootView;
    this.chainContent = chainContent;
    this.imageChain = imageChain;
    this.textChain = textChain;
    this.textChainOwner = textChainOwner;
    this.textChainProgress = textChainProgress;
    this.textDailyContent = textDailyContent;
    this.textDailyTitle = textDailyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgItemDailyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach. The root comes back detached,
    // and its layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgItemDailyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params, and attaching is left to the explicit addView, so
    // the binding is built either way. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_msg_item_daily_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgItemDailyItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // chain_content is looked up as a separate child, not taken from the root, so the layout
      // must give it its own view beneath the root.
      id = R.id.chain_content;
      LinearLayout chainContent = ViewBindings.findChildViewById(rootView, id);
      if (chainContent == null) {
        break missingId;
      }

      id = R.id.image_chain;
      ImageView imageChain = ViewBindings.findChildViewById(rootView, id);
      if (imageChain == null) {
        break missingId;
      }

      id = R.id.text_chain;
      TextView textChain = ViewBindings.findChildViewById(rootView, id);
      if (textChain == null) {
        break missingId;
      }

      id = R.id.text_chain_owner;
      TextView textChainOwner = ViewBindings.findChildViewById(rootView, id);
      if (textChainOwner == null) {
        break missingId;
      }

      id = R.id.text_chain_progress;
      TextView textChainProgress = ViewBindings.findChildViewById(rootView, id);
      if (textChainProgress == null) {
        break missingId;
      }

      id = R.id.text_daily_content;
      TextView textDailyContent = ViewBindings.findChildViewById(rootView, id);
      if (textDailyContent == null) {
        break missingId;
      }

      // text_daily_title is also used by the chain-group binding. Each bind searches only under
      // its own root, so the shared name does not clash.
      id = R.id.text_daily_title;
      TextView textDailyTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDailyTitle == null) {
        break missingId;
      }

      // The root cast happens only after all lookups, so a missing child is reported before a
      // wrong root type would be.
      return new LayoutMsgItemDailyItemBinding((LinearLayout) rootView, chainContent, imageChain,
          textChain, textChainOwner, textChainProgress, textDailyContent, textDailyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
