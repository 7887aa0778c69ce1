/*
 * Gives typed references to the views of the video meeting message item layout. The inflate
 * overloads create the tree and pass its root to bind, and bind can also wrap a tree that is
 * already inflated. bind finds each required child by id, stops at the first one missing and
 * throws with that view's resource name. Otherwise it builds an immutable binding whose root
 * doubles as layoutContent.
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

public final class LayoutMsgItemVideoMeetingBinding implements ViewBinding {
    /**
     * Root of the tree; bind stores the same LinearLayout in layoutContent.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView action1;

    @NonNull
    public final ImageView ivMeetingVideo;

    @NonNull
    public final LinearLayout layoutAction;

    /**
     * Filled from the root view itself, not by an id lookup, so it always equals getRoot().
     */
    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final RelativeLayout layoutMeeting;

    @NonNull
    public final RelativeLayout layoutMeetingTitle;

    @NonNull
    public final TextView textMeetingName;

    @NonNull
    public final TextView textMeetingTime;

    @NonNull
    public final TextView textMeetingTimeHint;

    /**
     * Private; bind is the only caller, and it supplies views that are all non-null.
     */
    private LayoutMsgItemVideoMeetingBinding(@NonNull LinearLayout rootView,
            @NonNull TextView action1, @NonNull ImageView ivMeetingVideo,
            @NonNull LinearLayout layoutAction, @NonNull LinearLayout layoutContent,
            @NonNull RelativeLayout layoutMeeting, @NonNull RelativeLayout layoutMeetingTitle,
            @NonNull TextView textMeetingName, @NonNull TextView textMeetingTime,
            @NonNull TextView textMeetingTimeHint) {
        this.rootView = rootView;
        this.action1 = action1;
        this.ivMeetingVideo = ivMeetingVideo;
        this.layoutAction = layoutAction;
        this.layoutContent = layoutContent;
        this.layoutMeeting = layoutMeeting;
        this.layoutMeetingTitle = layoutMeetingTitle;
        this.textMeetingName = textMeetingName;
        this.textMeetingTime = textMeetingTime;
        this.textMeetingTimeHint = textMeetingTimeHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMsgItemVideoMeetingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMsgItemVideoMeetingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the layout root, while parent, if given,
        // still supplies layout params.
        View root = inflater.inflate(R.layout.layout_msg_item_video_meeting, parent, false);
        // attachToParent true with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMsgItemVideoMeetingBinding bind(@NonNull View rootView) {
        // After a break, id holds the id whose lookup failed. Example: if every view up to
        // text_meeting_name is found, id is R.id.text_meeting_time when its lookup returns null.
        int id;
        // Any failed lookup breaks out to the error path, and only the full set of nine views
        // reaches the constructor.
        missingId: {
            id = R.id.action1;
            TextView action1 = ViewBindings.findChildViewById(rootView, id);
            if (action1 == null) {
                break missingId;
            }

            id = R.id.iv_meeting_video;
            ImageView ivMeetingVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivMeetingVideo == null) {
                break missingId;
            }

            id = R.id.layout_action;
            LinearLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
            if (layoutAction == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout; the later lookups are
            // then never tried.
            LinearLayout layoutContent = (LinearLayout) rootView;

            id = R.id.layout_meeting;
            RelativeLayout layoutMeeting = ViewBindings.findChildViewById(rootView, id);
            if (layoutMeeting == null) {
                break missingId;
            }

            id = R.id.layout_meeting_title;
            RelativeLayout layoutMeetingTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutMeetingTitle == null) {
                break missingId;
            }

            id = R.id.text_meeting_name;
            TextView textMeetingName = ViewBindings.findChildViewById(rootView, id);
            if (textMeetingName == null) {
                break missingId;
            }

            id = R.id.text_meeting_time;
            TextView textMeetingTime = ViewBindings.findChildViewById(rootView, id);
            if (textMeetingTime == null) {
                break missingId;
            }

            id = R.id.text_meeting_time_hint;
            TextView textMeetingTimeHint = ViewBindings.findChildViewById(rootView, id);
            if (textMeetingTimeHint == null) {
                break missingId;
            }

            // Both the root field and layoutContent receive this same cast root.
            return new LayoutMsgItemVideoMeetingBinding((LinearLayout) rootView, action1,
                    ivMeetingVideo, layoutAction, layoutContent, layoutMeeting, layoutMeetingTitle,
                    textMeetingName, textMeetingTime, textMeetingTimeHint);
        }
        // Resolves the id to its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
