/*
 * Binds a CardView pop-up menu with two row containers, one for creating a group and one for
 * scanning. inflate builds the tree, attaching it to a parent only on request, and passes the root
 * to bind. bind finds both rows by id or throws, naming the first one missing.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class LayoutPopMenuBinding implements ViewBinding {
    /**
     * The CardView at the top of the layout; bind casts the given root to this type.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final LinearLayout llCreateGroup;

    @NonNull
    public final LinearLayout llScan;

    private LayoutPopMenuBinding(@NonNull CardView rootView, @NonNull LinearLayout llCreateGroup,
            @NonNull LinearLayout llScan) {
        this.rootView = rootView;
        this.llCreateGroup = llCreateGroup;
        this.llScan = llScan;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPopMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPopMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent, when given, supplies layout params only; attaching happens separately below.
        View root = inflater.inflate(R.layout.layout_pop_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPopMenuBinding bind(@NonNull View rootView) {
        // After a break, id names the row that was not found.
        int id;
        missingId: {
            id = R.id.ll_create_group;
            LinearLayout llCreateGroup = ViewBindings.findChildViewById(rootView, id);
            if (llCreateGroup == null) {
                break missingId;
            }

            id = R.id.ll_scan;
            LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
            if (llScan == null) {
                break missingId;
            }

            // Reached only when both rows exist; throws ClassCastException if the root is not a
            // CardView.
            return new LayoutPopMenuBinding((CardView) rootView, llCreateGroup, llScan);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
