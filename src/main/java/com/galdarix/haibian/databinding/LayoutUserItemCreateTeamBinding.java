/*
 * Binds one user entry used when creating a team: a RelativeLayout root also exposed as content, a
 * head image and a name text view. inflate produces the layout and hands it to bind. bind uses the
 * root as content, looks up the two children by id in order and throws on the first one missing,
 * so the returned fields are never null.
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

public final class LayoutUserItemCreateTeamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the root, not a separate child found by id.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView imageHead;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so construction happens only in bind once both children are found.
   */
  private LayoutUserItemCreateTeamBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutUserItemCreateTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated against the parent without attaching, so the entry's root is what gets
   * bound. It is added to the parent afterwards only when attachToParent is true, which requires a
   * non-null parent.
   */
  @NonNull
  public static LayoutUserItemCreateTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_user_item_create_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserItemCreateTeamBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      // Cast before any lookup, so a non-RelativeLayout root fails with ClassCastException right
      // away.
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

      return new LayoutUserItemCreateTeamBinding((RelativeLayout) rootView, content, imageHead,
          tvName);
    }
    // id still holds the lookup that broke out. If only tvName is absent, the message names it in
    // the form package:id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
