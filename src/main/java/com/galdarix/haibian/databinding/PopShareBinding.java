/*
 * Wraps the pop_share layout, whose root is a RelativeLayout, exposing two FlowLayout containers,
 * a tip row, two texts and two plain View dividers as non-null fields. inflate builds the tree and
 * passes it to bind, which finds each child by id and throws on the first one it cannot find.
 * After that the binding only hands out these references; it keeps no other state and does not
 * fill or change the views.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;
import com.qiyukf.unicorn.ysfkit.unicorn.widget.flowlayout.FlowLayout;

public final class PopShareBinding implements ViewBinding {
    /**
     * Returned by getRoot with the narrower RelativeLayout type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FlowLayout flShareFirst;

    @NonNull
    public final FlowLayout flShareSecond;

    @NonNull
    public final LinearLayout llTip;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvShareTip;

    /**
     * Typed as plain View, so any widget with this id is accepted by bind, with no narrower cast.
     */
    @NonNull
    public final View viewDividerBottom;

    @NonNull
    public final View viewDividerCenter;

    /**
     * Private, so instances come only from bind, after all seven views were found.
     */
    private PopShareBinding(@NonNull RelativeLayout rootView,
            @NonNull FlowLayout flShareFirst, @NonNull FlowLayout flShareSecond,
            @NonNull LinearLayout llTip, @NonNull TextView tvCancel, @NonNull TextView tvShareTip,
            @NonNull View viewDividerBottom, @NonNull View viewDividerCenter) {
        this.rootView = rootView;
        this.flShareFirst = flShareFirst;
        this.flShareSecond = flShareSecond;
        this.llTip = llTip;
        this.tvCancel = tvCancel;
        this.tvShareTip = tvShareTip;
        this.viewDividerBottom = viewDividerBottom;
        this.viewDividerCenter = viewDividerCenter;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attach; the caller places getRoot where it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here. A true attachToParent also needs a
        // non-null parent, because the view is added through addView below.
        View root = inflater.inflate(R.layout.pop_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopShareBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Views are searched in the text order of their ids, starting with the FlowLayouts.
        // findChildViewById returns the field's type by inference, so a view with fl_share_first
        // that is not a FlowLayout would throw ClassCastException on assignment rather than take
        // the missing-view path.
        missingId: {
            id = R.id.fl_share_first;
            FlowLayout flShareFirst = ViewBindings.findChildViewById(rootView, id);
            if (flShareFirst == null) {
                break missingId;
            }

            id = R.id.fl_share_second;
            FlowLayout flShareSecond = ViewBindings.findChildViewById(rootView, id);
            if (flShareSecond == null) {
                break missingId;
            }

            id = R.id.ll_tip;
            LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
            if (llTip == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_share_tip;
            TextView tvShareTip = ViewBindings.findChildViewById(rootView, id);
            if (tvShareTip == null) {
                break missingId;
            }

            id = R.id.view_divider_bottom;
            View viewDividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewDividerBottom == null) {
                break missingId;
            }

            id = R.id.view_divider_center;
            View viewDividerCenter = ViewBindings.findChildViewById(rootView, id);
            if (viewDividerCenter == null) {
                break missingId;
            }

            // Reached only with all seven views found; the cast requires the layout's root to be a
            // RelativeLayout.
            return new PopShareBinding((RelativeLayout) rootView, flShareFirst, flShareSecond,
                    llTip, tvCancel, tvShareTip, viewDividerBottom, viewDividerCenter);
        }
        // id names the first view that was not found, for example view_divider_center if every
        // other lookup succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
