/*
 * Gives typed access to the app bar, toolbar, list container and MessageListView of the
 * system_notification_message_activity layout. The root LinearLayout is also exposed as
 * messageActivityLayout. inflate builds the tree and passes its root to bind. bind finds four
 * children by ID in a fixed order and throws on the first absent one, so an instance always holds
 * all six references.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.galdarix.haibian.R;
import com.netease.nim.uikit.common.ui.listview.MessageListView;

public final class SystemNotificationMessageActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Refers to the same object as rootView, not to a separate child.
   */
  @NonNull
  public final LinearLayout messageActivityLayout;

  @NonNull
  public final FrameLayout messageActivityListViewContainer;

  @NonNull
  public final MessageListView messageListView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes the root twice: as rootView and as messageActivityLayout, both from the same cast in
   * bind.
   */
  private SystemNotificationMessageActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout messageActivityLayout,
      @NonNull FrameLayout messageActivityListViewContainer,
      @NonNull MessageListView messageListView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.messageActivityLayout = messageActivityLayout;
    this.messageActivityListViewContainer = messageActivityListViewContainer;
    this.messageListView = messageListView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemNotificationMessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemNotificationMessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; parent is added to only when attachToParent is true, and must then be
    // non-null.
    View root = inflater.inflate(R.layout.system_notification_message_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemNotificationMessageActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each ID lookup. If the list view container is found but messageListView is
    // not, the message names messageListView.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);
      if (appBarLayout == null) {
        break missingId;
      }

      // No lookup is done and id is left unchanged, because the root itself is used. The cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout messageActivityLayout = (LinearLayout) rootView;

      id = R.id.message_activity_list_view_container;
      // The FrameLayout and the MessageListView are searched separately from rootView, so bind
      // does not depend on one sitting inside the other.
      FrameLayout messageActivityListViewContainer = ViewBindings.findChildViewById(rootView, R.id.message_activity_list_view_container);
      if (messageActivityListViewContainer == null) {
        break missingId;
      }

      id = R.id.messageListView;
      // Cast to MessageListView on assignment; a view of another class with this ID throws
      // ClassCastException.
      MessageListView messageListView = ViewBindings.findChildViewById(rootView, R.id.messageListView);
      if (messageListView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again here, yielding the same object already held in
      // messageActivityLayout.
      return new SystemNotificationMessageActivityBinding((LinearLayout) rootView, appBarLayout,
          messageActivityLayout, messageActivityListViewContainer, messageListView, toolbar);
    }
    // Reached only through break after a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
