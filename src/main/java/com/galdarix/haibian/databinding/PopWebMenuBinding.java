/*
 * Wraps the pop_web_menu layout, a FrameLayout root holding a CardView and a RecyclerView, and
 * exposes both as non-null fields. Inflating or binding an existing tree both run bind, which
 * finds the two children or throws naming the missing one.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class PopWebMenuBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CardView card;

    @NonNull
    public final RecyclerView rvMenu;

    /**
     * Private; bind calls it only after both children were found.
     */
    private PopWebMenuBinding(@NonNull FrameLayout rootView, @NonNull CardView card,
            @NonNull RecyclerView rvMenu) {
        this.rootView = rootView;
        this.card = card;
        this.rvMenu = rvMenu;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopWebMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopWebMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; attaching is done by addView, so
        // attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.pop_web_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopWebMenuBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // card is searched first, so when card and rv_menu are both absent the message names card.
        missingId: {
            id = R.id.card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.rv_menu;
            RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
            if (rvMenu == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout.
            return new PopWebMenuBinding((FrameLayout) rootView, card, rvMenu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
