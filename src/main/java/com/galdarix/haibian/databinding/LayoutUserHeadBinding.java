/*
 * Binds the user header layout: a LinearLayoutCompat root with a head image and two text views for
 * the user name and a second user field. inflate builds the layout and passes it to bind. bind
 * finds the three children by id, treats the root itself as layoutContent, and throws for the
 * first child it cannot find.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class LayoutUserHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imageHead;

  /**
   * Refers to the same object as getRoot(), not a nested container.
   */
  @NonNull
  public final LinearLayoutCompat layoutContent;

  @NonNull
  public final TextView tvUserCom;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so a binding exists only once bind has found every child.
   */
  private LayoutUserHeadBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView imageHead,
      @NonNull LinearLayoutCompat layoutContent, @NonNull TextView tvUserCom,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.imageHead = imageHead;
    this.layoutContent = layoutContent;
    this.tvUserCom = tvUserCom;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflated header's own root is returned because it is not attached during inflate. It is
   * added to the parent afterwards when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static LayoutUserHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_user_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imageHead;
      ImageView imageHead = ViewBindings.findChildViewById(rootView, id);
      if (imageHead == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat after the image lookup but before the text lookups.
      // A root of another type therefore throws ClassCastException only after imageHead has been
      // found.
      LinearLayoutCompat layoutContent = (LinearLayoutCompat) rootView;

      id = R.id.tvUserCom;
      TextView tvUserCom = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCom == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // rootView and layoutContent are passed as the same object.
      return new LayoutUserHeadBinding((LinearLayoutCompat) rootView, imageHead, layoutContent,
          tvUserCom, tvUserName);
    }
    // id holds the id of the first absent child, for example a name of the form
    // package:id/tvUserCom when the name view exists but that one does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
