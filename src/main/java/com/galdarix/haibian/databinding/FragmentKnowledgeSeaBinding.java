/*
 * Gives typed access to the fragment_knowledge_sea layout, whose root is a FrameLayout holding two
 * required children. inflate builds the tree and delegates to bind, which checks both ids and
 * either returns the holder or throws naming the first missing one.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class FragmentKnowledgeSeaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flWeb;

  @NonNull
  public final LinearLayout llDisconnect;

  private FragmentKnowledgeSeaBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flWeb,
      @NonNull LinearLayout llDisconnect) {
    this.rootView = rootView;
    this.flWeb = flWeb;
    this.llDisconnect = llDisconnect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKnowledgeSeaBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with no container for layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKnowledgeSeaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView, so attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_knowledge_sea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKnowledgeSeaBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so after a break it names the missing view. If fl_web is found
    // but ll_disconnect is not, the message ends in id/ll_disconnect.
    missingId: {
      id = R.id.fl_web;
      FrameLayout flWeb = ViewBindings.findChildViewById(rootView, id);
      if (flWeb == null) {
        break missingId;
      }

      id = R.id.ll_disconnect;
      LinearLayout llDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (llDisconnect == null) {
        break missingId;
      }

      // The cast expects a FrameLayout root, matching getRoot's return type.
      return new FragmentKnowledgeSeaBinding((FrameLayout) rootView, flWeb, llDisconnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
