/*
 * Gives typed access to a navigation header with a LinearLayout root: an image, a content
 * container, four AppCompatTextViews and two TextViews. inflate builds the header and passes the
 * root to bind. bind looks up eight children by id in a fixed order and returns the binding only
 * if all eight exist; otherwise it throws, naming the first one it could not find. layoutNavHeader
 * is not looked up; it is the root itself, so it and getRoot() return the same object.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageHead;

  @NonNull
  public final LinearLayoutCompat layoutContent;

  @NonNull
  public final LinearLayout layoutNavHeader;

  @NonNull
  public final AppCompatTextView tvFeedBack;

  @NonNull
  public final AppCompatTextView tvInformation;

  @NonNull
  public final AppCompatTextView tvSea;

  @NonNull
  public final AppCompatTextView tvSetting;

  @NonNull
  public final TextView tvUserCom;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private so that every instance comes from bind with all ten references already checked for
   * null.
   */
  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageHead,
      @NonNull LinearLayoutCompat layoutContent, @NonNull LinearLayout layoutNavHeader,
      @NonNull AppCompatTextView tvFeedBack, @NonNull AppCompatTextView tvInformation,
      @NonNull AppCompatTextView tvSea, @NonNull AppCompatTextView tvSetting,
      @NonNull TextView tvUserCom, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.imageHead = imageHead;
    this.layoutContent = layoutContent;
    this.layoutNavHeader = layoutNavHeader;
    this.tvFeedBack = tvFeedBack;
    this.tvInformation = tvInformation;
    this.tvSea = tvSea;
    this.tvSetting = tvSetting;
    this.tvUserCom = tvUserCom;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation, then optionally attached with
    // addView. A true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups follow the written order. For example, if tv_setting and tvUserName are both
    // missing, tv_setting is reported, because the block exits at the first null.
    missingId: {
      id = R.id.imageHead;
      ImageView imageHead = ViewBindings.findChildViewById(rootView, id);
      if (imageHead == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayoutCompat layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // The root is cast instead of searched for, so layoutNavHeader never triggers the
      // missing-view error. This cast runs before the remaining lookups, so a root that is not a
      // LinearLayout throws ClassCastException before tv_feed_back is searched.
      LinearLayout layoutNavHeader = (LinearLayout) rootView;

      id = R.id.tv_feed_back;
      AppCompatTextView tvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      id = R.id.tv_information;
      AppCompatTextView tvInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tv_sea;
      AppCompatTextView tvSea = ViewBindings.findChildViewById(rootView, id);
      if (tvSea == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      AppCompatTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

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

      // The root is cast to LinearLayout once more to fill rootView, so rootView and
      // layoutNavHeader hold the same object.
      return new NavHeaderMainBinding((LinearLayout) rootView, imageHead, layoutContent,
          layoutNavHeader, tvFeedBack, tvInformation, tvSea, tvSetting, tvUserCom, tvUserName);
    }
    // id still holds the last value assigned before the break, which is the failing lookup, and
    // its resource name becomes the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
