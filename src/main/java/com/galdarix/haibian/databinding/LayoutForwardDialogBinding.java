/*
 * Binds the views of the layout_forward_dialog layout to typed fields, so callers reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated view straight to bind. bind
 * searches under the root for ten required children in a fixed order. It then either builds the
 * binding or throws, naming the first id it could not find. The root must be a CardView, since
 * bind casts it to that type before calling the private constructor.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class LayoutForwardDialogBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which returns it typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatEditText editLeave;

  @NonNull
  public final ImageView imageHead;

  @NonNull
  public final LinearLayout layoutUser;

  @NonNull
  public final RecyclerView recyclerUser;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvForwardTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so bind is the only path that creates an instance, and only after every child has
   * been found non-null.
   */
  private LayoutForwardDialogBinding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull AppCompatEditText editLeave, @NonNull ImageView imageHead,
      @NonNull LinearLayout layoutUser, @NonNull RecyclerView recyclerUser,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvForwardTitle,
      @NonNull TextView tvMessage, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.divider = divider;
    this.editLeave = editLeave;
    this.imageHead = imageHead;
    this.layoutUser = layoutUser;
    this.recyclerUser = recyclerUser;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvForwardTitle = tvForwardTitle;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and comes back
   * detached.
   */
  @NonNull
  public static LayoutForwardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutForwardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build the root's layout params from
    // parent, while attaching is done separately below. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_forward_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutForwardDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.divider;
      // findChildViewById searches the descendants of rootView and skips rootView itself, so an id
      // placed on the root would not be found here.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_leave;
      AppCompatEditText editLeave = ViewBindings.findChildViewById(rootView, id);
      if (editLeave == null) {
        break missingId;
      }

      id = R.id.imageHead;
      ImageView imageHead = ViewBindings.findChildViewById(rootView, id);
      if (imageHead == null) {
        break missingId;
      }

      id = R.id.layout_user;
      LinearLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.recycler_user;
      RecyclerView recyclerUser = ViewBindings.findChildViewById(rootView, id);
      if (recyclerUser == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_forward_title;
      TextView tvForwardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvForwardTitle == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a CardView.
      return new LayoutForwardDialogBinding((CardView) rootView, divider, editLeave, imageHead,
          layoutUser, recyclerUser, tvCancel, tvConfirm, tvForwardTitle, tvMessage, tvName);
    }
    // Reached only by a break, so id still holds the lookup that failed. For example, if
    // tv_message and tv_name are both absent, the sequence stops at tv_message, and the message
    // names it in package:id/tv_message form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
