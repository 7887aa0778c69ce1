/*
 * Wraps the views of the layout_user_item_team_member layout, whose RelativeLayout root also
 * serves as content. inflate builds the tree detached, adds it to the parent only if asked, then
 * calls bind. bind resolves six children in a fixed order: imageHead, iv_selector,
 * tv_member_count, tvMemberType, tvName, tv_remove. It stops at the first one absent and throws
 * with that id's resource name. The public fields are final and set once in the private
 * constructor, so a binding never holds a partial set of views.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class LayoutUserItemTeamMemberBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final ImageView imageHead;

    @NonNull
    public final ImageView ivSelector;

    @NonNull
    public final TextView tvMemberCount;

    @NonNull
    public final TextView tvMemberType;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRemove;

    /**
     * The constructor is private, so every instance comes from bind after all six lookups have
     * succeeded.
     */
    private LayoutUserItemTeamMemberBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout content, @NonNull ImageView imageHead,
            @NonNull ImageView ivSelector, @NonNull TextView tvMemberCount,
            @NonNull TextView tvMemberType, @NonNull TextView tvName, @NonNull TextView tvRemove) {
        this.rootView = rootView;
        this.content = content;
        this.imageHead = imageHead;
        this.ivSelector = ivSelector;
        this.tvMemberCount = tvMemberCount;
        this.tvMemberType = tvMemberType;
        this.tvName = tvName;
        this.tvRemove = tvRemove;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUserItemTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUserItemTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred because inflate with attachToParent true would return the parent
        // instead of this layout's root.
        View root = inflater.inflate(R.layout.layout_user_item_team_member, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUserItemTeamMemberBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The root is cast before any lookup, so a non-RelativeLayout root throws
            // ClassCastException rather than the missing-view error.
            RelativeLayout content = (RelativeLayout) rootView;

            id = R.id.imageHead;
            // findChildViewById returns a generic type. A view found under this id but of another
            // class fails at this assignment with ClassCastException, not through the null check.
            ImageView imageHead = ViewBindings.findChildViewById(rootView, id);
            if (imageHead == null) {
                break missingId;
            }

            // Ids mix camelCase and snake_case names, and each lookup must use the exact resource
            // name defined in the layout.
            id = R.id.iv_selector;
            ImageView ivSelector = ViewBindings.findChildViewById(rootView, id);
            if (ivSelector == null) {
                break missingId;
            }

            id = R.id.tv_member_count;
            TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
            if (tvMemberCount == null) {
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

            id = R.id.tv_remove;
            TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
            if (tvRemove == null) {
                break missingId;
            }

            return new LayoutUserItemTeamMemberBinding((RelativeLayout) rootView, content,
                    imageHead, ivSelector, tvMemberCount, tvMemberType, tvName, tvRemove);
        }
        // Because id is reassigned before each lookup, its value here is the one that came back
        // null. For example, a layout missing only tv_remove reports tv_remove, since the five
        // earlier lookups succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
