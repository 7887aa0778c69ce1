/*
 * Inflates nim_message_item_rts straight into a parent the caller supplies and binds its single
 * TextView. The parent itself becomes the binding's root.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

import java.util.Objects;

public final class NimMessageItemRtsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView rtsText;

  private NimMessageItemRtsBinding(@NonNull View rootView, @NonNull TextView rtsText) {
    this.rootView = rootView;
    this.rtsText = rtsText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemRtsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", because this layout cannot
    // be inflated without a parent to attach to.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.nim_message_item_rts, parent);
    // The two-argument inflate attaches to the non-null parent, so bind is given the parent.
    // getRoot() then returns the parent, and rts_text is searched among the parent's children.
    return bind(parent);
  }

  @NonNull
  public static NimMessageItemRtsBinding bind(@NonNull View rootView) {
    // No labelled block is needed, since there is one lookup and its failure is reported on the
    // spot.
    int id;
    id = R.id.rts_text;
    TextView rtsText = ViewBindings.findChildViewById(rootView, id);
    if (rtsText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new NimMessageItemRtsBinding(rootView, rtsText);
  }
}
