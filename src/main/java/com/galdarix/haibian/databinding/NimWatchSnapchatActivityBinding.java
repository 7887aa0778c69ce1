/*
 * Binds a layout made of a single zoomable image view inside a FrameLayout root. inflate always
 * ends in bind, which looks up only that image child. The root is exposed twice, through getRoot
 * and through watchPictureActivityLayout, and both refer to the same object.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;
import com.netease.nim.uikit.common.ui.imageview.MultiTouchZoomableImageView;

public final class NimWatchSnapchatActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MultiTouchZoomableImageView watchImageView;

  @NonNull
  public final FrameLayout watchPictureActivityLayout;

  private NimWatchSnapchatActivityBinding(@NonNull FrameLayout rootView,
      @NonNull MultiTouchZoomableImageView watchImageView,
      @NonNull FrameLayout watchPictureActivityLayout) {
    this.rootView = rootView;
    this.watchImageView = watchImageView;
    this.watchPictureActivityLayout = watchPictureActivityLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimWatchSnapchatActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimWatchSnapchatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is this layout's root. A requested attach is
    // done next and needs parent to be non-null.
    View root = inflater.inflate(R.layout.nim_watch_snapchat_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimWatchSnapchatActivityBinding bind(@NonNull View rootView) {
    // With only one required child, id can only hold R.id.watch_image_view when the error path
    // runs.
    int id;
    missingId: {
      id = R.id.watch_image_view;
      MultiTouchZoomableImageView watchImageView = ViewBindings.findChildViewById(rootView, id);
      if (watchImageView == null) {
        break missingId;
      }

      // The root is cast, not searched for; if it is not a FrameLayout, this throws
      // ClassCastException.
      FrameLayout watchPictureActivityLayout = (FrameLayout) rootView;

      return new NimWatchSnapchatActivityBinding((FrameLayout) rootView, watchImageView,
          watchPictureActivityLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
