/*
 * Wraps the item_avatar_color layout: a RelativeLayout root holding one CustomAvatarColorItemView.
 * bind checks that this child exists, then exposes the root twice, through getRoot and as
 * layoutContent, so both refer to the same object. The two inflate overloads differ only in
 * whether a parent supplies layout params and receives the new view.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;
import com.galdarix.haibian.widget.CustomAvatarColorItemView;

public final class ItemAvatarColorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomAvatarColorItemView colorItemView;

  /**
   * Same instance as rootView; bind sets it from the root rather than from a child lookup.
   */
  @NonNull
  public final RelativeLayout layoutContent;

  private ItemAvatarColorBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomAvatarColorItemView colorItemView,
      @NonNull RelativeLayout layoutContent) {
    this.rootView = rootView;
    this.colorItemView = colorItemView;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_avatar_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarColorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.colorItemView;
      // Only the colorItemView id is searched, so it is the only id that can appear in the
      // exception message.
      CustomAvatarColorItemView colorItemView = ViewBindings.findChildViewById(rootView, id);
      if (colorItemView == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, which is why the root's own id is bound
      // by casting.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      return new ItemAvatarColorBinding((RelativeLayout) rootView, colorItemView, layoutContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
