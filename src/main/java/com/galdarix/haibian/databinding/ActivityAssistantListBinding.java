/*
 * Binding for activity_assistant_list: a LinearLayout root containing a RecyclerView and three
 * TextViews. inflate loads the layout and calls bind, which finds each child by id in turn. The
 * binding is built only when all four children exist. The first one not found is reported through
 * a NullPointerException that names its resource.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class ActivityAssistantListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAssistant;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvTitle;

  private ActivityAssistantListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAssistant, @NonNull TextView tvBack, @NonNull TextView tvClose,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvAssistant = rvAssistant;
    this.tvBack = tvBack;
    this.tvClose = tvClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssistantListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static ActivityAssistantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_assistant_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssistantListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.rv_assistant;
      // findChildViewById inspects only the descendants of rootView; a matching id on the root
      // itself is not returned.
      RecyclerView rvAssistant = ViewBindings.findChildViewById(rootView, id);
      if (rvAssistant == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new ActivityAssistantListBinding((LinearLayout) rootView, rvAssistant, tvBack, tvClose,
          tvTitle);
    }
    // Only reached through break missingId; a successful bind has already returned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
