/*
 * Binds a screen layout that holds a back button, a RecyclerView, a forward text and a
 * session-name text. inflate always ends in bind, which requires those four children under the
 * root and checks them in that order. The root also serves as watchPictureActivityLayout, so the
 * same LinearLayout is reachable through both getRoot and that field.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class NimWatchMultiRetweetActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final RecyclerView rvMsgHistory;

  @NonNull
  public final TextView tvForward;

  @NonNull
  public final TextView tvSessionName;

  @NonNull
  public final LinearLayout watchPictureActivityLayout;

  private NimWatchMultiRetweetActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibBack, @NonNull RecyclerView rvMsgHistory,
      @NonNull TextView tvForward, @NonNull TextView tvSessionName,
      @NonNull LinearLayout watchPictureActivityLayout) {
    this.rootView = rootView;
    this.ibBack = ibBack;
    this.rvMsgHistory = rvMsgHistory;
    this.tvForward = tvForward;
    this.tvSessionName = tvSessionName;
    this.watchPictureActivityLayout = watchPictureActivityLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimWatchMultiRetweetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimWatchMultiRetweetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater create layout params. The returned root is attached by
    // hand when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.nim_watch_multi_retweet_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimWatchMultiRetweetActivityBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so the failure message after the block can name it.
    int id;
    missingId: {
      id = R.id.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.rv_msg_history;
      RecyclerView rvMsgHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvMsgHistory == null) {
        break missingId;
      }

      id = R.id.tv_forward;
      TextView tvForward = ViewBindings.findChildViewById(rootView, id);
      if (tvForward == null) {
        break missingId;
      }

      id = R.id.tv_session_name;
      TextView tvSessionName = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionName == null) {
        break missingId;
      }

      // Taken from the root by cast rather than looked up, so it is the same object as rootView. A
      // root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout watchPictureActivityLayout = (LinearLayout) rootView;

      return new NimWatchMultiRetweetActivityBinding((LinearLayout) rootView, ibBack, rvMsgHistory,
          tvForward, tvSessionName, watchPictureActivityLayout);
    }
    // Reached only after a break. For example, a layout without the forward text leaves id at
    // R.id.tv_forward.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
