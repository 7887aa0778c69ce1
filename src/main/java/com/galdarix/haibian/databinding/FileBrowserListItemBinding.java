/*
 * Binds one row of the file_browser_list_item layout, a LinearLayout holding an ImageView and a
 * TextView. Each inflate call makes a fresh row and returns its binding. bind can instead wrap a
 * row view that already exists, looking up file_image and then file_name beneath it.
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

public final class FileBrowserListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fileImage;

  @NonNull
  public final TextView fileName;

  private FileBrowserListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fileImage, @NonNull TextView fileName) {
    this.rootView = rootView;
    this.fileImage = fileImage;
    this.fileName = fileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileBrowserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileBrowserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params for the row root, and the
    // caller decides where the row is added.
    View root = inflater.inflate(R.layout.file_browser_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileBrowserListItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.file_image;
      ImageView fileImage = ViewBindings.findChildViewById(rootView, id);
      if (fileImage == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      // Both children are found before the root cast, so a missing child is reported by id even
      // when the root type is also wrong.
      return new FileBrowserListItemBinding((LinearLayout) rootView, fileImage, fileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
