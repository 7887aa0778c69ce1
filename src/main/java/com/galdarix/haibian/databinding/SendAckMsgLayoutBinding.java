/*
 * Gives typed access to the text field, send button, app bar and toolbar of the
 * send_ack_msg_layout layout, whose root is a RelativeLayout. inflate builds the tree and hands
 * its root to bind. bind finds the four children in a fixed order and stops at the first one
 * missing, so a returned binding always holds every view.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.galdarix.haibian.R;

public final class SendAckMsgLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText ackMsgEditText;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final Toolbar toolbar;

  private SendAckMsgLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText ackMsgEditText, @NonNull AppBarLayout appBarLayout,
      @NonNull Button sendBtn, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ackMsgEditText = ackMsgEditText;
    this.appBarLayout = appBarLayout;
    this.sendBtn = sendBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendAckMsgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendAckMsgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that adding to parent is controlled only by attachToParent. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.send_ack_msg_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendAckMsgLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order ack_msg_edit_text, app_bar_layout, send_btn, toolbar, and id is
    // updated before each one. If send_btn is absent, the message names send_btn even when toolbar
    // is also missing.
    missingId: {
      id = R.id.ack_msg_edit_text;
      // findChildViewById casts to the declared type on assignment, so a view with this ID of
      // another class throws ClassCastException here.
      EditText ackMsgEditText = ViewBindings.findChildViewById(rootView, R.id.ack_msg_edit_text);
      if (ackMsgEditText == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.send_btn;
      Button sendBtn = ViewBindings.findChildViewById(rootView, R.id.send_btn);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new SendAckMsgLayoutBinding((RelativeLayout) rootView, ackMsgEditText, appBarLayout,
          sendBtn, toolbar);
    }
    // Only reachable when one of the lookups above broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
