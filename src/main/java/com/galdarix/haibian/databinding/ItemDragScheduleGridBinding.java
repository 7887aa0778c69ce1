/*
 * Gives typed access to the item_drag_schedule_grid layout. It has a RelativeLayout root, exposed
 * both through getRoot and as content, plus three images, a LinearLayout name container and three
 * text fields. Views are created through either inflate overload or passed to bind directly. bind
 * resolves the seven children in declaration order and builds the holder, or throws
 * NullPointerException with the resource name of the first id it cannot find. The holder's fields
 * are final, so binding again means calling bind on a tree again.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class ItemDragScheduleGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView. The root's id is bound by casting because the child search does not
   * match the root.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView imageHead;

  @NonNull
  public final ImageView ivMemberSwiped;

  @NonNull
  public final ImageView ivSelector;

  @NonNull
  public final LinearLayout llNameContainer;

  @NonNull
  public final TextView tvMemberRemove;

  @NonNull
  public final TextView tvMemberType;

  @NonNull
  public final TextView tvName;

  private ItemDragScheduleGridBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content, @NonNull ImageView imageHead,
      @NonNull ImageView ivMemberSwiped, @NonNull ImageView ivSelector,
      @NonNull LinearLayout llNameContainer, @NonNull TextView tvMemberRemove,
      @NonNull TextView tvMemberType, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.content = content;
    this.imageHead = imageHead;
    this.ivMemberSwiped = ivMemberSwiped;
    this.ivSelector = ivSelector;
    this.llNameContainer = llNameContainer;
    this.tvMemberRemove = tvMemberRemove;
    this.tvMemberType = tvMemberType;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDragScheduleGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: if the caller needs the view in a container, it must add getRoot to one
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDragScheduleGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_drag_schedule_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDragScheduleGridBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so passing a view that is not a RelativeLayout throws
      // ClassCastException before any id is checked.
      RelativeLayout content = (RelativeLayout) rootView;

      // Each id must match the layout's android:id exactly. If an id is renamed in the layout, the
      // lookup returns null here and bind throws with that name.
      id = R.id.imageHead;
      ImageView imageHead = ViewBindings.findChildViewById(rootView, id);
      if (imageHead == null) {
        break missingId;
      }

      id = R.id.iv_member_swiped;
      ImageView ivMemberSwiped = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberSwiped == null) {
        break missingId;
      }

      id = R.id.iv_selector;
      ImageView ivSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivSelector == null) {
        break missingId;
      }

      id = R.id.ll_name_container;
      LinearLayout llNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNameContainer == null) {
        break missingId;
      }

      id = R.id.tv_member_remove;
      TextView tvMemberRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberRemove == null) {
        break missingId;
      }

      id = R.id.tvMemberType;
      TextView tvMemberType = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberType == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // root and content are passed as the same instance, so a change made through one is seen
      // through the other.
      return new ItemDragScheduleGridBinding((RelativeLayout) rootView, content, imageHead,
          ivMemberSwiped, ivSelector, llNameContainer, tvMemberRemove, tvMemberType, tvName);
    }
    // If llNameContainer is absent, for example, the message ends in :id/ll_name_container, and
    // the lookups for the three text fields are not attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
