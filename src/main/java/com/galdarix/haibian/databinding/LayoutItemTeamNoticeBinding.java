/*
 * Binds the layout_item_team_notice layout, whose root LinearLayout is also exposed as the content
 * field, along with two TextViews found beneath it. inflate creates the view and optionally
 * attaches it, then defers to bind. bind throws, naming the first child it cannot find.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class LayoutItemTeamNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  private LayoutItemTeamNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull TextView tvContent, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.content = content;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTeamNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTeamNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies parent's layout params. attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_item_team_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTeamNoticeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // content is the root itself rather than a looked-up child, because findChildViewById never
      // matches rootView. The cast means bind requires a LinearLayout root.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new LayoutItemTeamNoticeBinding((LinearLayout) rootView, content, tvContent, tvTime);
    }
    // Only tvContent or tvTime can be named here, since content is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
