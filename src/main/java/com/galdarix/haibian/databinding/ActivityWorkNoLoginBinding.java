/*
 * Holds typed references to the ten views of the activity_work_no_login layout, among them two
 * EditText fields, an AppCompatCheckBox, a ProgressBar and an AppCompatTextView. Callers create it
 * through either inflate overload, which hands the root to bind. bind looks up each view by ID in
 * a fixed order and returns a holder only if all are present; otherwise it throws a
 * NullPointerException naming the first missing ID. The holder only keeps references and never
 * reads or changes any view's state.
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

public final class ActivityWorkNoLoginBinding implements ViewBinding {
  /**
   * Root LinearLayout returned by getRoot. bind casts to it, so the layout's root element must be
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final AppCompatTextView login;

  @NonNull
  public final ImageView loginTitle;

  /**
   * Bound to R.id.pass_word; renaming that ID in the layout requires changing the lookup in bind.
   */
  @NonNull
  public final EditText passWord;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAgreementHead;

  @NonNull
  public final TextView tvLoginByPhone;

  @NonNull
  public final EditText username;

  @NonNull
  public final View viewLine;

  private ActivityWorkNoLoginBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull ProgressBar loading,
      @NonNull AppCompatTextView login, @NonNull ImageView loginTitle, @NonNull EditText passWord,
      @NonNull TextView tvAgreement, @NonNull TextView tvAgreementHead,
      @NonNull TextView tvLoginByPhone, @NonNull EditText username, @NonNull View viewLine) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.loading = loading;
    this.login = login;
    this.loginTitle = loginTitle;
    this.passWord = passWord;
    this.tvAgreement = tvAgreement;
    this.tvAgreementHead = tvAgreementHead;
    this.tvLoginByPhone = tvLoginByPhone;
    this.username = username;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkNoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkNoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root for bind. Attaching, if
    // requested, happens separately below.
    View root = inflater.inflate(R.layout.activity_work_no_login, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkNoLoginBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return with id holding the ID that was just not found. For example,
    // if checkbox and loading exist but login does not, id is R.id.login and the message names it.
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.login;
      // findChildViewById is generic, so the AppCompatTextView type is checked only on this
      // assignment. A view under login that is not an AppCompatTextView throws ClassCastException,
      // not the missing-ID error.
      AppCompatTextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.loginTitle;
      ImageView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.pass_word;
      EditText passWord = ViewBindings.findChildViewById(rootView, id);
      if (passWord == null) {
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

      id = R.id.tv_login_by_phone;
      TextView tvLoginByPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginByPhone == null) {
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

      return new ActivityWorkNoLoginBinding((LinearLayout) rootView, checkbox, loading, login,
          loginTitle, passWord, tvAgreement, tvAgreementHead, tvLoginByPhone, username, viewLine);
    }
      // Reached only when a lookup failed; the first missing ID's resource name goes into the
      // exception.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
