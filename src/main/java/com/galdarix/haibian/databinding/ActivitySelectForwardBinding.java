/*
 * Holds typed references to the views of the activity_select_forward layout so callers can reach
 * them without repeated id lookups. Both inflate overloads end in bind, and bind can also be
 * called directly on a tree that is already inflated. bind looks up sixteen child ids in a fixed
 * order and builds an instance only when every one is found; otherwise it throws, naming the first
 * id it could not find. The root must be a LinearLayout, and every field is final, so an instance
 * stays tied to the one view tree it was bound from.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class ActivitySelectForwardBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same view that was passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contactList;

  @NonNull
  public final ImageView imageHead;

  @NonNull
  public final LinearLayout layoutMine;

  @NonNull
  public final LinearLayout llMine;

  @NonNull
  public final TextView llSearch;

  @NonNull
  public final LinearLayout llSelectBottom;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCreateNew;

  @NonNull
  public final TextView tvMineName;

  @NonNull
  public final TextView tvMyChine;

  @NonNull
  public final TextView tvMyGroup;

  @NonNull
  public final TextView tvSelectCancel;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvSelectMulti;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; the constructor itself performs no checks.
   */
  private ActivitySelectForwardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contactList, @NonNull ImageView imageHead,
      @NonNull LinearLayout layoutMine, @NonNull LinearLayout llMine, @NonNull TextView llSearch,
      @NonNull LinearLayout llSelectBottom, @NonNull RecyclerView recycler,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvConfirm,
      @NonNull TextView tvCreateNew, @NonNull TextView tvMineName, @NonNull TextView tvMyChine,
      @NonNull TextView tvMyGroup, @NonNull TextView tvSelectCancel,
      @NonNull TextView tvSelectCount, @NonNull TextView tvSelectMulti) {
    this.rootView = rootView;
    this.contactList = contactList;
    this.imageHead = imageHead;
    this.layoutMine = layoutMine;
    this.llMine = llMine;
    this.llSearch = llSearch;
    this.llSelectBottom = llSelectBottom;
    this.recycler = recycler;
    this.scrollView = scrollView;
    this.tvConfirm = tvConfirm;
    this.tvCreateNew = tvCreateNew;
    this.tvMineName = tvMineName;
    this.tvMyChine = tvMyChine;
    this.tvMyGroup = tvMyGroup;
    this.tvSelectCancel = tvSelectCancel;
    this.tvSelectCount = tvSelectCount;
    this.tvSelectMulti = tvSelectMulti;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's own
   * layout_ attributes are not applied; this is the form used when the root becomes a whole
   * screen.
   */
  @NonNull
  public static ActivitySelectForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from its
    // layout_ attributes. Attachment is always off here and done by hand below, so root is the
    // inflated layout itself; with attachment on, the inflater would return the parent, and bind
    // would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_select_forward, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectForwardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out past the return below. For example, if contact_list is found
    // but image_head is not, the break leaves id equal to R.id.image_head, the remaining fourteen
    // lookups never run, and the exception names image_head.
    missingId: {
      id = R.id.contact_list;
      LinearLayout contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.image_head;
      ImageView imageHead = ViewBindings.findChildViewById(rootView, id);
      if (imageHead == null) {
        break missingId;
      }

      id = R.id.layout_mine;
      LinearLayout layoutMine = ViewBindings.findChildViewById(rootView, id);
      if (layoutMine == null) {
        break missingId;
      }

      id = R.id.ll_mine;
      LinearLayout llMine = ViewBindings.findChildViewById(rootView, id);
      if (llMine == null) {
        break missingId;
      }

      id = R.id.ll_search;
      TextView llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the snake_case ids around it; the field name is
      // llSelectBottom either way.
      id = R.id.llSelectBottom;
      LinearLayout llSelectBottom = ViewBindings.findChildViewById(rootView, id);
      if (llSelectBottom == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_create_new;
      TextView tvCreateNew = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateNew == null) {
        break missingId;
      }

      id = R.id.tv_mine_name;
      TextView tvMineName = ViewBindings.findChildViewById(rootView, id);
      if (tvMineName == null) {
        break missingId;
      }

      id = R.id.tv_my_chine;
      TextView tvMyChine = ViewBindings.findChildViewById(rootView, id);
      if (tvMyChine == null) {
        break missingId;
      }

      id = R.id.tv_my_group;
      TextView tvMyGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvMyGroup == null) {
        break missingId;
      }

      id = R.id.tv_select_cancel;
      TextView tvSelectCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCancel == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tv_select_multi;
      TextView tvSelectMulti = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectMulti == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException if the
      // view passed to bind is not a LinearLayout.
      return new ActivitySelectForwardBinding((LinearLayout) rootView, contactList, imageHead,
          layoutMine, llMine, llSearch, llSelectBottom, recycler, scrollView, tvConfirm,
          tvCreateNew, tvMineName, tvMyChine, tvMyGroup, tvSelectCancel, tvSelectCount,
          tvSelectMulti);
    }
    // This runs only after a break, so id always holds the id of the lookup that failed;
    // getResourceName turns that number into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the non-null return contract of bind, so an
    // incomplete layout fails at bind time rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
