/*
 * Gathers the announcement editor's three views into final fields once the layout has been
 * inflated. inflate loads activity_team_announcement_edit and calls bind. bind finds the publish
 * button, the text field and the toolbar by id and throws naming the first one missing. Callers
 * read the text through editAnnounce and show getRoot.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

/**
 * Holds the views of the announcement editor: toolbar with the publish button and the text field.
 */
public final class ActivityTeamAnnouncementEditBinding implements ViewBinding {
  /**
   * Top LinearLayout returned by getRoot, never null after bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnPublic;

  @NonNull
  public final EditText editAnnounce;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTeamAnnouncementEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnPublic, @NonNull EditText editAnnounce, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnPublic = btnPublic;
    this.editAnnounce = editAnnounce;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamAnnouncementEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamAnnouncementEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so a true flag with a
    // null parent cannot work.
    View root = inflater.inflate(R.layout.activity_team_announcement_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamAnnouncementEditBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search so that, after a break, it names the view that was absent.
    missingId: {
      id = R.id.btnPublic;
      TextView btnPublic = ViewBindings.findChildViewById(rootView, id);
      if (btnPublic == null) {
        break missingId;
      }

      id = R.id.edit_announce;
      EditText editAnnounce = ViewBindings.findChildViewById(rootView, id);
      if (editAnnounce == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three views were found. A root that is not a LinearLayout makes the
      // cast throw.
      return new ActivityTeamAnnouncementEditBinding((LinearLayout) rootView, btnPublic,
          editAnnounce, toolbar);
    }
    // For example, a layout without btnPublic gives a message ending in "id/btnPublic".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
