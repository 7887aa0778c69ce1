/*
 * Binds one attachment row of a schedule: a LinearLayout root, a type icon, four action icons
 * (delete, download, preview, refresh) and a name text view. inflate produces the row and calls
 * bind. bind takes the root itself as content, then finds the six children by id in order and
 * throws on the first absent one. The root is exposed both through getRoot() and through the
 * public content field.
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

public final class LayoutScheduleAttachItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as the root returned by getRoot(), not a separate child view.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivAttachTypeIcon;

  @NonNull
  public final ImageView ivScheduleAttachDelete;

  @NonNull
  public final ImageView ivScheduleAttachDownload;

  @NonNull
  public final ImageView ivScheduleAttachPreview;

  @NonNull
  public final ImageView ivScheduleAttachRefresh;

  @NonNull
  public final TextView tvAttachName;

  /**
   * Private, so a binding is created only after bind has found all six children.
   */
  private LayoutScheduleAttachItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull ImageView ivAttachTypeIcon,
      @NonNull ImageView ivScheduleAttachDelete, @NonNull ImageView ivScheduleAttachDownload,
      @NonNull ImageView ivScheduleAttachPreview, @NonNull ImageView ivScheduleAttachRefresh,
      @NonNull TextView tvAttachName) {
    this.rootView = rootView;
    this.content = content;
    this.ivAttachTypeIcon = ivAttachTypeIcon;
    this.ivScheduleAttachDelete = ivScheduleAttachDelete;
    this.ivScheduleAttachDownload = ivScheduleAttachDownload;
    this.ivScheduleAttachPreview = ivScheduleAttachPreview;
    this.ivScheduleAttachRefresh = ivScheduleAttachRefresh;
    this.tvAttachName = tvAttachName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScheduleAttachItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated against the parent without attaching, so the row's own root is returned
   * and bound. It is then attached by addView when attachToParent is true, which then requires a
   * non-null parent.
   */
  @NonNull
  public static LayoutScheduleAttachItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_schedule_attach_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScheduleAttachItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      // No id lookup is needed because content is the root view. The cast runs before any lookup,
      // so a non-LinearLayout root fails here with ClassCastException before any child is checked.
      LinearLayout content = (LinearLayout) rootView;

      // The six lookups below run in a fixed order. A row lacking both the download and preview
      // icons reports only iv_schedule_attach_download, because that one is checked first.
      id = R.id.iv_attach_type_icon;
      ImageView ivAttachTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachTypeIcon == null) {
        break missingId;
      }

      id = R.id.iv_schedule_attach_delete;
      ImageView ivScheduleAttachDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleAttachDelete == null) {
        break missingId;
      }

      id = R.id.iv_schedule_attach_download;
      ImageView ivScheduleAttachDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleAttachDownload == null) {
        break missingId;
      }

      id = R.id.iv_schedule_attach_preview;
      ImageView ivScheduleAttachPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleAttachPreview == null) {
        break missingId;
      }

      id = R.id.iv_schedule_attach_refresh;
      ImageView ivScheduleAttachRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleAttachRefresh == null) {
        break missingId;
      }

      id = R.id.tv_attach_name;
      TextView tvAttachName = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachName == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, and both arguments end up as the same
      // LinearLayout.
      return new LayoutScheduleAttachItemBinding((LinearLayout) rootView, content, ivAttachTypeIcon,
          ivScheduleAttachDelete, ivScheduleAttachDownload, ivScheduleAttachPreview,
          ivScheduleAttachRefresh, tvAttachName);
    }
    // Only a break leads here, and id then names the first absent child, for example a name of the
    // form package:id/tv_attach_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
