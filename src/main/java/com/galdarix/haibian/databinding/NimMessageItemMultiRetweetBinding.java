/*
 * Binds the nim_message_item_multi_retweet layout, whose root must be a ConstraintLayout, to four
 * TextViews and a separator view. Callers either inflate through this class or pass an already
 * inflated root to bind. bind checks each child in turn, constructs the binding only after all
 * five are found, and otherwise throws a NullPointerException naming the first missing id.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class NimMessageItemMultiRetweetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nimMessageItemTvFootNote;

  @NonNull
  public final TextView nimMessageItemTvMsg1;

  @NonNull
  public final TextView nimMessageItemTvMsg2;

  @NonNull
  public final TextView nimMessageItemTvTitle;

  /**
   * Declared as a plain View, so any view class may carry the separator id without breaking the
   * assignment in bind.
   */
  @NonNull
  public final View nimMessageItemVSeparator;

  private NimMessageItemMultiRetweetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nimMessageItemTvFootNote, @NonNull TextView nimMessageItemTvMsg1,
      @NonNull TextView nimMessageItemTvMsg2, @NonNull TextView nimMessageItemTvTitle,
      @NonNull View nimMessageItemVSeparator) {
    this.rootView = rootView;
    this.nimMessageItemTvFootNote = nimMessageItemTvFootNote;
    this.nimMessageItemTvMsg1 = nimMessageItemTvMsg1;
    this.nimMessageItemTvMsg2 = nimMessageItemTvMsg2;
    this.nimMessageItemTvTitle = nimMessageItemTvTitle;
    this.nimMessageItemVSeparator = nimMessageItemVSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemMultiRetweetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemMultiRetweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's LayoutParams; the false argument keeps the
    // inflater from attaching it.
    View root = inflater.inflate(R.layout.nim_message_item_multi_retweet, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemMultiRetweetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup leaves the labelled block with id unchanged. For example, if msg1 and the
    // title are both missing, nim_message_item_tv_msg1 is reported because it is checked first.
    missingId: {
      id = R.id.nim_message_item_tv_foot_note;
      TextView nimMessageItemTvFootNote = ViewBindings.findChildViewById(rootView, id);
      if (nimMessageItemTvFootNote == null) {
        break missingId;
      }

      id = R.id.nim_message_item_tv_msg1;
      TextView nimMessageItemTvMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (nimMessageItemTvMsg1 == null) {
        break missingId;
      }

      id = R.id.nim_message_item_tv_msg2;
      TextView nimMessageItemTvMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (nimMessageItemTvMsg2 == null) {
        break missingId;
      }

      id = R.id.nim_message_item_tv_title;
      TextView nimMessageItemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nimMessageItemTvTitle == null) {
        break missingId;
      }

      id = R.id.nim_message_item_v_separator;
      View nimMessageItemVSeparator = ViewBindings.findChildViewById(rootView, id);
      if (nimMessageItemVSeparator == null) {
        break missingId;
      }

      // The cast fixes the root type to ConstraintLayout; a layout with a different root throws a
      // ClassCastException at this point.
      return new NimMessageItemMultiRetweetBinding((ConstraintLayout) rootView,
          nimMessageItemTvFootNote, nimMessageItemTvMsg1, nimMessageItemTvMsg2,
          nimMessageItemTvTitle, nimMessageItemVSeparator);
    }
    // The numeric id is converted to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
