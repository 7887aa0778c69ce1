/*
 * Binds the logout button of the settings_logout_footer layout, whose root is a LinearLayout.
 * inflate builds the tree and calls bind, which finds the single button by ID and throws when it
 * is absent, so settingsButtonLogout is never null on a returned binding.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class SettingsLogoutFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button settingsButtonLogout;

  /**
   * Private; bind is the only way in, and it runs after the button is found.
   */
  private SettingsLogoutFooterBinding(@NonNull LinearLayout rootView,
      @NonNull Button settingsButtonLogout) {
    this.rootView = rootView;
    this.settingsButtonLogout = settingsButtonLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsLogoutFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLogoutFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps attaching under attachToParent's control. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.settings_logout_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsLogoutFooterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is used even for one lookup, so the failure path is the same as in the
    // larger bindings: break, then report the name of id.
    missingId: {
      id = R.id.settings_button_logout;
      // Cast to Button on assignment; a view of another class with this ID throws
      // ClassCastException.
      Button settingsButtonLogout = ViewBindings.findChildViewById(rootView, R.id.settings_button_logout);
      if (settingsButtonLogout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SettingsLogoutFooterBinding((LinearLayout) rootView, settingsButtonLogout);
    }
    // Reached only when settings_button_logout was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
