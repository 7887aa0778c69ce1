/*
 * Binds a work-notice message layout that is inflated directly into a caller's parent. It exposes
 * the content container and the message text view. The parent then acts as the binding's root, and
 * bind searches under it for both views.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class LayoutMsgItemWorkNoticeBinding implements ViewBinding {
    /**
     * After inflate this is the parent passed in, not a view the layout created.
     */
    @NonNull
    private final View rootView;

    /**
     * Found by id under the root, unlike the message items whose root itself is their
     * layoutContent.
     */
    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final TextView messageItem;

    private LayoutMsgItemWorkNoticeBinding(@NonNull View rootView,
            @NonNull LinearLayout layoutContent, @NonNull TextView messageItem) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.messageItem = messageItem;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMsgItemWorkNoticeBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The layout is added into parent and bound from it, so parent cannot be null.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_msg_item_work_notice, parent);
        // Lookups run under parent, so views already in parent that use the same ids could be
        // found as well.
        return bind(parent);
    }

    @NonNull
    public static LayoutMsgItemWorkNoticeBinding bind(@NonNull View rootView) {
        // After a break, id is the id that was not found, either layout_content or message_item.
        int id;
        missingId: {
            id = R.id.layout_content;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.message_item;
            TextView messageItem = ViewBindings.findChildViewById(rootView, id);
            if (messageItem == null) {
                break missingId;
            }

            return new LayoutMsgItemWorkNoticeBinding(rootView, layoutContent, messageItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
