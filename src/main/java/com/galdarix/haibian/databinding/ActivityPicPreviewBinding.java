/*
 * Binds the single ViewPager2 of R.layout.activity_pic_preview beneath a LinearLayout root. Both
 * inflate overloads inflate the layout and hand its root to bind, which throws and names
 * vp_preview when that view is absent.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.galdarix.haibian.R;

public final class ActivityPicPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 vpPreview;

  private ActivityPicPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 vpPreview) {
    this.rootView = rootView;
    this.vpPreview = vpPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root rather than the parent is returned; addView below does
    // the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pic_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; any other root type fails the cast at construction with
   * ClassCastException.
   */
  @NonNull
  public static ActivityPicPreviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.vp_preview;
      ViewPager2 vpPreview = ViewBindings.findChildViewById(rootView, id);
      if (vpPreview == null) {
        break missingId;
      }

      return new ActivityPicPreviewBinding((LinearLayout) rootView, vpPreview);
    }
    // Resolves vp_preview's id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
