/*
 * Gives typed access to the four required child views of one item row with a LinearLayout root.
 * inflate produces the row and always goes through bind. bind checks client_logout, client_name,
 * line1 and version_layout in that order and builds the binding only when all four are present. A
 * missing view ends the search at once and raises a NullPointerException that carries that view's
 * resource name.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class MultiportItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clientLogout;

  @NonNull
  public final TextView clientName;

  @NonNull
  public final View line1;

  @NonNull
  public final RelativeLayout versionLayout;

  /**
   * Private, so callers cannot build a binding around views that were never checked.
   */
  private MultiportItemBinding(@NonNull LinearLayout rootView, @NonNull TextView clientLogout,
      @NonNull TextView clientName, @NonNull View line1, @NonNull RelativeLayout versionLayout) {
    this.rootView = rootView;
    this.clientLogout = clientLogout;
    this.clientName = clientName;
    this.line1 = line1;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiportItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done with a separate addView so that inflation can still take layout params
    // from the parent. A null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.multiport_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiportItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The id is stored before each lookup, so a break always leaves the failing id behind. If
    // line1 and version_layout are both missing, line1 is the one reported.
    missingId: {
      id = R.id.client_logout;
      TextView clientLogout = ViewBindings.findChildViewById(rootView, id);
      if (clientLogout == null) {
        break missingId;
      }

      id = R.id.client_name;
      TextView clientName = ViewBindings.findChildViewById(rootView, id);
      if (clientName == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.version_layout;
      RelativeLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though every
      // lookup succeeded.
      return new MultiportItemBinding((LinearLayout) rootView, clientLogout, clientName, line1,
          versionLayout);
    }
    // Converts the numeric id into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
