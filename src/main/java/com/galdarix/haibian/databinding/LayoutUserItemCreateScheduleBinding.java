/*
 * Binds one user entry used when creating a schedule: a RelativeLayout root exposed as content, a
 * head image and a name text view. inflate creates the entry and calls bind. bind takes the root
 * as content, then finds the two children by id and throws for the first absent one.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class LayoutUserItemCreateScheduleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root view itself, so content and getRoot() return one object.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView imageHead;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances are made only by bind after both lookups succeed.
   */
  private LayoutUserItemCreateScheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content, @NonNull ImageView imageHead, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.content = content;
    this.imageHead = imageHead;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserItemCreateScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because it is not attached during inflate, the entry's own root is returned and bound. It is
   * attached afterwards by addView if requested, which then requires a non-null parent.
   */
  @NonNull
  public static LayoutUserItemCreateScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_user_item_create_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserItemCreateScheduleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a RelativeLayout throws ClassCastException
      // before either lookup.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.imageHead;
      ImageView imageHead = ViewBindings.findChildViewById(rootView, id);
      if (imageHead == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new LayoutUserItemCreateScheduleBinding((RelativeLayout) rootView, content, imageHead,
          tvName);
    }
    // On a break, id is the first unresolved child, for example a name of the form
    // package:id/imageHead when the image is absent, even if tvName is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
