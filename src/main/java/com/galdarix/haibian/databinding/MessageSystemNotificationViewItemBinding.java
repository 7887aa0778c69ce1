/*
 * Gives typed access to the twelve required child views of one system notification row under a
 * LinearLayout root. inflate creates the row from its layout and always passes the result to bind.
 * bind searches the root's descendants for each id in turn and builds the binding only when all
 * twelve are found. Otherwise it stops at the first gap and throws a NullPointerException that
 * names that id, so a partly filled binding never exists.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public final class MessageSystemNotificationViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agree;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final HeadImageView fromAccountHeadImage;

  @NonNull
  public final TextView fromAccountText;

  @NonNull
  public final TextView notificationTime;

  @NonNull
  public final LinearLayout operatorLayout;

  @NonNull
  public final TextView operatorResult;

  @NonNull
  public final TextView postscriptText;

  @NonNull
  public final Button reject;

  @NonNull
  public final RelativeLayout titleContentLayout;

  @NonNull
  public final View topLine;

  /**
   * Private so that the only path to an instance is bind, which guarantees every argument is
   * non-null.
   */
  private MessageSystemNotificationViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button agree, @NonNull View bottomLine, @NonNull TextView contentText,
      @NonNull HeadImageView fromAccountHeadImage, @NonNull TextView fromAccountText,
      @NonNull TextView notificationTime, @NonNull LinearLayout operatorLayout,
      @NonNull TextView operatorResult, @NonNull TextView postscriptText, @NonNull Button reject,
      @NonNull RelativeLayout titleContentLayout, @NonNull View topLine) {
    this.rootView = rootView;
    this.agree = agree;
    this.bottomLine = bottomLine;
    this.contentText = contentText;
    this.fromAccountHeadImage = fromAccountHeadImage;
    this.fromAccountText = fromAccountText;
    this.notificationTime = notificationTime;
    this.operatorLayout = operatorLayout;
    this.operatorResult = operatorResult;
    this.postscriptText = postscriptText;
    this.reject = reject;
    this.titleContentLayout = titleContentLayout;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static MessageSystemNotificationViewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageSystemNotificationViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can create layout params. Attachment is done
    // separately with addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.message_system_notification_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSystemNotificationViewItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // All twelve checks share one labelled block. Each step first stores its id and then tests the
    // lookup, so any break leaves id pointing at the failing view.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. For
      // example, if reject, title_content_layout and top_line are all absent, only reject is
      // named, because it is checked first.
      id = R.id.agree;
      Button agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.from_account_head_image;
      HeadImageView fromAccountHeadImage = ViewBindings.findChildViewById(rootView, id);
      if (fromAccountHeadImage == null) {
        break missingId;
      }

      id = R.id.from_account_text;
      TextView fromAccountText = ViewBindings.findChildViewById(rootView, id);
      if (fromAccountText == null) {
        break missingId;
      }

      id = R.id.notification_time;
      TextView notificationTime = ViewBindings.findChildViewById(rootView, id);
      if (notificationTime == null) {
        break missingId;
      }

      id = R.id.operator_layout;
      LinearLayout operatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (operatorLayout == null) {
        break missingId;
      }

      id = R.id.operator_result;
      TextView operatorResult = ViewBindings.findChildViewById(rootView, id);
      if (operatorResult == null) {
        break missingId;
      }

      id = R.id.postscript_text;
      TextView postscriptText = ViewBindings.findChildViewById(rootView, id);
      if (postscriptText == null) {
        break missingId;
      }

      id = R.id.reject;
      Button reject = ViewBindings.findChildViewById(rootView, id);
      if (reject == null) {
        break missingId;
      }

      id = R.id.title_content_layout;
      RelativeLayout titleContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleContentLayout == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout. A root of another type throws
      // ClassCastException here, after all twelve lookups have passed.
      return new MessageSystemNotificationViewItemBinding((LinearLayout) rootView, agree,
          bottomLine, contentText, fromAccountHeadImage, fromAccountText, notificationTime,
          operatorLayout, operatorResult, postscriptText, reject, titleContentLayout, topLine);
    }
    // The resource name of the failing id goes into the exception text, which points straight to
    // the layout entry that lacks that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
