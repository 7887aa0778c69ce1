/*
 * Holds the views of the item_chain_member layout under a LinearLayout root: a head image, a
 * selector image, and two text fields, one for a name and one tied to the chain creator. The
 * inflate overloads create the tree from R.layout.item_chain_member and delegate to bind. bind
 * resolves the four children in order. It either builds the holder or throws NullPointerException
 * naming the first id it could not find.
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

public final class ItemChainMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivSelector;

  @NonNull
  public final TextView tvChainCreator;

  @NonNull
  public final TextView tvName;

  private ItemChainMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull ImageView ivSelector, @NonNull TextView tvChainCreator, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivSelector = ivSelector;
    this.tvChainCreator = tvChainCreator;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChainMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used twice: during inflation to supply layout params, and, only when attachToParent
   * is true, as the container the root is added to.
   */
  @NonNull
  public static ItemChainMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chain_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChainMemberBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step first records the id it is about to search, so a break leaves id pointing at the
    // view that was not found.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_selector;
      ImageView ivSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivSelector == null) {
        break missingId;
      }

      id = R.id.tv_chain_creator;
      TextView tvChainCreator = ViewBindings.findChildViewById(rootView, id);
      if (tvChainCreator == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemChainMemberBinding((LinearLayout) rootView, ivHead, ivSelector, tvChainCreator,
          tvName);
    }
    // For example, a layout lacking iv_selector yields a message ending in :id/iv_selector, even
    // if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
