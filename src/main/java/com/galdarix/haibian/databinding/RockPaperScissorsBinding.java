/*
 * Binds the single ImageView of the rock_paper_scissors layout, whose root is the caller's
 * container rather than a view of its own. inflate adds the layout's contents straight into that
 * parent and then binds against the parent, so getRoot returns the container that was passed in.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

import java.util.Objects;

public final class RockPaperScissorsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView rockPaperScissorsText;

  private RockPaperScissorsBinding(@NonNull View pRootView,
      @NonNull ImageView rockPaperScissorsText) {
    this.rootView = pRootView;
    this.rockPaperScissorsText = rockPaperScissorsText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RockPaperScissorsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup pParent) {
    // Throws a NullPointerException with the message "parent" before any inflation, because the
    // contents can only be added into an existing container.
    Objects.requireNonNull(pParent, "parent");

    // The two-argument inflate attaches to pParent and returns pParent itself, so its result is
    // not needed here.
    inflater.inflate(R.layout.rock_paper_scissors, pParent);
    return bind(pParent);
  }

  @NonNull
  public static RockPaperScissorsBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.rock_paper_scissors_text;
    ImageView rockPaperScissorsText = ViewBindings.findChildViewById(rootView, R.id.rock_paper_scissors_text);
    if (rockPaperScissorsText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is not cast to a layout type, so any View containing rock_paper_scissors_text can
    // serve as the root.
    return new RockPaperScissorsBinding((View) rootView, rockPaperScissorsText);
  }
}
