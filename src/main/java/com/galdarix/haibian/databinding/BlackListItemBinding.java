/*
 * Holds the four child views of one black_list_item row, including a HeadImageView, plus the row's
 * LinearLayout root. Either inflate overload creates the row and passes its root to bind. bind
 * resolves account, bottom_line, head_image and remove in that order. It throws a
 * NullPointerException naming the first one that is absent.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public final class BlackListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final HeadImageView headImage;

  /**
   * Typed as Button. A view under R.id.remove of another class fails in bind with
   * ClassCastException rather than the missing-ID error.
   */
  @NonNull
  public final Button remove;

  private BlackListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView account,
      @NonNull View bottomLine, @NonNull HeadImageView headImage, @NonNull Button remove) {
    this.rootView = rootView;
    this.account = account;
    this.bottomLine = bottomLine;
    this.headImage = headImage;
    this.remove = remove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlackListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlackListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The row is added to it only through the
    // explicit addView when attachToParent is true, and that case also needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.black_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlackListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the ID just tried, so the message after the block names exactly the
    // first missing view.
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.head_image;
      HeadImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.remove;
      Button remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      return new BlackListItemBinding((LinearLayout) rootView, account, bottomLine, headImage,
          remove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
