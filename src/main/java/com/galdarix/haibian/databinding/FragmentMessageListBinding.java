/*
 * Binds the fragment_message_list layout to a holder of twenty-one views. Two of its fields are
 * special: one nested binding for an included status-bar layout, and one field that is simply the
 * root again. The inflate overloads create the tree and hand it to bind. bind resolves each child
 * by id in a fixed order, wraps the status-bar child in its own binding, and throws naming the
 * first id it cannot find. Callers use the returned instance's public final fields, and getRoot
 * returns the top-level LinearLayout.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;
import com.galdarix.haibian.widget.RecyclerViewHeader;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public final class FragmentMessageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout emptyBg;

  @NonNull
  public final FrameLayout flHeader;

  @NonNull
  public final RecyclerViewHeader header;

  @NonNull
  public final ImageView imageHead;

  @NonNull
  public final HeadImageView imgHead;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivMenuLive;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llMessageList;

  /**
   * Holds a binding object, not a raw view, so the included layout's own children are reached
   * through it, e.g. llMultiportStatus.getRoot() for the container itself.
   */
  @NonNull
  public final MultiportStatusBarBinding llMultiportStatus;

  @NonNull
  public final LinearLayout llNetStatus;

  @NonNull
  public final LinearLayout llStickTop;

  @NonNull
  public final FrameLayout messagesListLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Refers to the same LinearLayout object as rootView, since bind fills it from the root cast
   * rather than from an id lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView statusDescLabel;

  @NonNull
  public final RecyclerView stickTopRecyclerView;

  @NonNull
  public final TextView tvCurrentState;

  @NonNull
  public final TextView tvStick;

  @NonNull
  public final TextView unreadNumberTip;

  private FragmentMessageListBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull LinearLayout emptyBg, @NonNull FrameLayout flHeader,
      @NonNull RecyclerViewHeader header, @NonNull ImageView imageHead,
      @NonNull HeadImageView imgHead, @NonNull ImageView ivMenu, @NonNull ImageView ivMenuLive,
      @NonNull ImageView ivSearch, @NonNull LinearLayout llMessageList,
      @NonNull MultiportStatusBarBinding llMultiportStatus, @NonNull LinearLayout llNetStatus,
      @NonNull LinearLayout llStickTop, @NonNull FrameLayout messagesListLayout,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout root,
      @NonNull TextView statusDescLabel, @NonNull RecyclerView stickTopRecyclerView,
      @NonNull TextView tvCurrentState, @NonNull TextView tvStick,
      @NonNull TextView unreadNumberTip) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.emptyBg = emptyBg;
    this.flHeader = flHeader;
    this.header = header;
    this.imageHead = imageHead;
    this.imgHead = imgHead;
    this.ivMenu = ivMenu;
    this.ivMenuLive = ivMenuLive;
    this.ivSearch = ivSearch;
    this.llMessageList = llMessageList;
    this.llMultiportStatus = llMultiportStatus;
    this.llNetStatus = llNetStatus;
    this.llStickTop = llStickTop;
    this.messagesListLayout = messagesListLayout;
    this.recyclerView = recyclerView;
    this.root = root;
    this.statusDescLabel = statusDescLabel;
    this.stickTopRecyclerView = stickTopRecyclerView;
    this.tvCurrentState = tvCurrentState;
    this.tvStick = tvStick;
    this.unreadNumberTip = unreadNumberTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params. The explicit addView does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageListBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first absent view. With
    // img_head missing, for example, the checks before it pass and the message ends in
    // id/img_head.
    missingId: {
      id = R.id.bottom_line;
      // Typed as plain View, so any view class under this id is accepted.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.emptyBg;
      LinearLayout emptyBg = ViewBindings.findChildViewById(rootView, id);
      if (emptyBg == null) {
        break missingId;
      }

      id = R.id.fl_header;
      FrameLayout flHeader = ViewBindings.findChildViewById(rootView, id);
      if (flHeader == null) {
        break missingId;
      }

      id = R.id.header;
      // The generic lookup casts to the declared variable type. A view of another class under this
      // id therefore throws ClassCastException here rather than returning null.
      RecyclerViewHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageHead;
      ImageView imageHead = ViewBindings.findChildViewById(rootView, id);
      if (imageHead == null) {
        break missingId;
      }

      id = R.id.img_head;
      HeadImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_menu_live;
      ImageView ivMenuLive = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLive == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_message_list;
      LinearLayout llMessageList = ViewBindings.findChildViewById(rootView, id);
      if (llMessageList == null) {
        break missingId;
      }

      id = R.id.ll_multiport_status;
      // Found as a plain View first, so its absence is reported through the same missing-id path
      // as the other views before any nested binding is built.
      View llMultiportStatus = ViewBindings.findChildViewById(rootView, id);
      if (llMultiportStatus == null) {
        break missingId;
      }
      // Converts the found view into the nested binding that the constructor stores in place of
      // the view itself.
      MultiportStatusBarBinding binding_llMultiportStatus = MultiportStatusBarBinding.bind(llMultiportStatus);

      id = R.id.ll_net_status;
      LinearLayout llNetStatus = ViewBindings.findChildViewById(rootView, id);
      if (llNetStatus == null) {
        break missingId;
      }

      id = R.id.ll_stick_top;
      LinearLayout llStickTop = ViewBindings.findChildViewById(rootView, id);
      if (llStickTop == null) {
        break missingId;
      }

      id = R.id.messages_list_layout;
      FrameLayout messagesListLayout = ViewBindings.findChildViewById(rootView, id);
      if (messagesListLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup and no id check for this one: the root itself becomes the root field. If
      // rootView is not a LinearLayout, this cast throws ClassCastException before the remaining
      // lookups run.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.status_desc_label;
      TextView statusDescLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusDescLabel == null) {
        break missingId;
      }

      id = R.id.stick_top_recycler_view;
      RecyclerView stickTopRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stickTopRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_current_state;
      TextView tvCurrentState = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentState == null) {
        break missingId;
      }

      id = R.id.tv_stick;
      TextView tvStick = ViewBindings.findChildViewById(rootView, id);
      if (tvStick == null) {
        break missingId;
      }

      id = R.id.unread_number_tip;
      TextView unreadNumberTip = ViewBindings.findChildViewById(rootView, id);
      if (unreadNumberTip == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. rootView and root are passed as the same
      // object, and the nested binding is passed instead of the raw included view.
      return new FragmentMessageListBinding((LinearLayout) rootView, bottomLine, emptyBg, flHeader,
          header, imageHead, imgHead, ivMenu, ivMenuLive, ivSearch, llMessageList,
          binding_llMultiportStatus, llNetStatus, llStickTop, messagesListLayout, recyclerView,
          root, statusDescLabel, stickTopRecyclerView, tvCurrentState, tvStick, unreadNumberTip);
    }
    // Only a break reaches this point. getResourceName maps the int id to its package:type/entry
    // name for the message, and throws Resources.NotFoundException if the id is not in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
