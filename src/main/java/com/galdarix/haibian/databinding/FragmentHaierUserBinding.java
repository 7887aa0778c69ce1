/*
 * Turns the fragment_haier_user layout into a typed holder of eleven required child views plus its
 * LinearLayout root. Both inflate overloads funnel into bind, which resolves every child by id in
 * a fixed order. bind returns a fully populated instance, or it throws naming the first id it
 * could not find. No state is shared between instances: each call builds a fresh object over
 * whatever view tree it was given.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class FragmentHaierUserBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardDaily;

  @NonNull
  public final CardView cardDiscreteChain;

  @NonNull
  public final CardView cardHidoc;

  @NonNull
  public final FrameLayout flMyAssistant;

  @NonNull
  public final FrameLayout flMyGroup;

  @NonNull
  public final FrameLayout flProcessChain;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvMyPartner;

  @NonNull
  public final TextView tvMyPartner;

  @NonNull
  public final TextView tvSelectCancel;

  @NonNull
  public final TextView tvSelectTitle;

  private FragmentHaierUserBinding(@NonNull LinearLayout rootView, @NonNull CardView cardDaily,
      @NonNull CardView cardDiscreteChain, @NonNull CardView cardHidoc,
      @NonNull FrameLayout flMyAssistant, @NonNull FrameLayout flMyGroup,
      @NonNull FrameLayout flProcessChain, @NonNull LinearLayout llSearch,
      @NonNull RecyclerView rvMyPartner, @NonNull TextView tvMyPartner,
      @NonNull TextView tvSelectCancel, @NonNull TextView tvSelectTitle) {
    this.rootView = rootView;
    this.cardDaily = cardDaily;
    this.cardDiscreteChain = cardDiscreteChain;
    this.cardHidoc = cardHidoc;
    this.flMyAssistant = flMyAssistant;
    this.flMyGroup = flMyGroup;
    this.flProcessChain = flProcessChain;
    this.llSearch = llSearch;
    this.rvMyPartner = rvMyPartner;
    this.tvMyPartner = tvMyPartner;
    this.tvSelectCancel = tvSelectCancel;
    this.tvSelectTitle = tvSelectTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHaierUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation: no container supplies layout params and nothing is added
    // to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHaierUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens afterwards via addView, so it needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_haier_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHaierUserBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the listed order, and the first null breaks out of the block. That order
    // only decides which id gets reported when several are absent: with both ll_search and
    // tv_select_title missing, only ll_search appears in the message.
    missingId: {
      id = R.id.card_daily;
      CardView cardDaily = ViewBindings.findChildViewById(rootView, id);
      if (cardDaily == null) {
        break missingId;
      }

      id = R.id.card_discrete_chain;
      CardView cardDiscreteChain = ViewBindings.findChildViewById(rootView, id);
      if (cardDiscreteChain == null) {
        break missingId;
      }

      id = R.id.card_hidoc;
      CardView cardHidoc = ViewBindings.findChildViewById(rootView, id);
      if (cardHidoc == null) {
        break missingId;
      }

      id = R.id.fl_my_assistant;
      FrameLayout flMyAssistant = ViewBindings.findChildViewById(rootView, id);
      if (flMyAssistant == null) {
        break missingId;
      }

      id = R.id.fl_my_group;
      FrameLayout flMyGroup = ViewBindings.findChildViewById(rootView, id);
      if (flMyGroup == null) {
        break missingId;
      }

      id = R.id.fl_process_chain;
      FrameLayout flProcessChain = ViewBindings.findChildViewById(rootView, id);
      if (flProcessChain == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv_my_partner;
      RecyclerView rvMyPartner = ViewBindings.findChildViewById(rootView, id);
      if (rvMyPartner == null) {
        break missingId;
      }

      id = R.id.tv_my_partner;
      TextView tvMyPartner = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPartner == null) {
        break missingId;
      }

      id = R.id.tv_select_cancel;
      TextView tvSelectCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCancel == null) {
        break missingId;
      }

      id = R.id.tv_select_title;
      TextView tvSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast assumes the layout's root element
      // is a LinearLayout and throws ClassCastException otherwise.
      return new FragmentHaierUserBinding((LinearLayout) rootView, cardDaily, cardDiscreteChain,
          cardHidoc, flMyAssistant, flMyGroup, flProcessChain, llSearch, rvMyPartner, tvMyPartner,
          tvSelectCancel, tvSelectTitle);
    }
    // Reached only through a break. getResourceName turns the integer id into its
    // package:type/entry name so the exception reads as a view name. It throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
