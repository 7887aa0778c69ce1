/*
 * Holds typed references to the views of R.layout.activity_login so callers need no id lookups of
 * their own. Both inflate overloads inflate that layout and hand the root to bind, and bind can
 * also be called on a root inflated elsewhere. bind looks up twelve child views in a fixed order
 * and constructs the binding only when every one is found; otherwise it throws and names the first
 * missing id. All fields are final and set once by the private constructor, so a binding never
 * changes which views it points at.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The inflated root that every other field sits beneath; it stays private and is reached through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final EditText code;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final AppCompatTextView login;

  @NonNull
  public final TextView loginByWorkNo;

  @NonNull
  public final ImageView loginTitle;

  @NonNull
  public final TextView phoneLocation;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAgreementHead;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final EditText username;

  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null
   * before calling here.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull EditText code, @NonNull ProgressBar loading,
      @NonNull AppCompatTextView login, @NonNull TextView loginByWorkNo,
      @NonNull ImageView loginTitle, @NonNull TextView phoneLocation, @NonNull TextView tvAgreement,
      @NonNull TextView tvAgreementHead, @NonNull TextView tvCode, @NonNull EditText username,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.code = code;
    this.loading = loading;
    this.login = login;
    this.loginByWorkNo = loginByWorkNo;
    this.loginTitle = loginTitle;
    this.phoneLocation = phoneLocation;
    this.tvAgreement = tvAgreement;
    this.tvAgreementHead = tvAgreementHead;
    this.tvCode = tvCode;
    this.username = username;
    this.viewLine = viewLine;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout; the value is the same view that was
   * passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout parameters are not resolved against any container and
   * nothing is attached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root instead of the parent, while a given
    // parent still supplies layout parameters; attaching by hand below means bind always receives
    // the root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout containing all twelve ids; any other root type fails the cast
   * at construction with ClassCastException.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    // Lookups run in field order, so only the first missing id is reported: if both loading and
    // username are absent, the error names loading alone.
    missingId: {
      id = R.id.checkbox;
      // findChildViewById searches beneath rootView and yields null when no view there has this
      // id.
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.login;
      AppCompatTextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.login_by_work_no;
      TextView loginByWorkNo = ViewBindings.findChildViewById(rootView, id);
      if (loginByWorkNo == null) {
        break missingId;
      }

      id = R.id.loginTitle;
      ImageView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.phoneLocation;
      TextView phoneLocation = ViewBindings.findChildViewById(rootView, id);
      if (phoneLocation == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvAgreementHead;
      TextView tvAgreementHead = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementHead == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, checkbox, code, loading, login,
          loginByWorkNo, loginTitle, phoneLocation, tvAgreement, tvAgreementHead, tvCode, username,
          viewLine);
    }
    // id still holds the failed lookup's value, which is resolved to its full package:id/name
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
