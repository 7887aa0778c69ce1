/*
 * Gives typed access to fragment_user_market's RecyclerView and three TextViews under a
 * LinearLayout root. Callers inflate through either overload or hand an existing view to bind.
 * Every path ends in bind, which resolves the four children by ID in order and throws on the first
 * absent one, so a returned binding never holds a null view.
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

/**
 * Holds every view of fragment_user_market that carries an ID.
 */
public final class FragmentUserMarketBinding implements ViewBinding {
    /**
     * Cast from the view given to bind, so binding a view whose root is not a LinearLayout throws
     * a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final TextView tvBack;

    @NonNull
    public final TextView tvClose;

    @NonNull
    public final TextView tvTitle;

    private FragmentUserMarketBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvContent, @NonNull TextView tvBack, @NonNull TextView tvClose, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.rvContent = rvContent;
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
    public static FragmentUserMarketBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent; the caller attaches the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserMarketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the result the layout root even when a parent is given, so the parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.fragment_user_market, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing child ends the lookup and throws a NullPointerException naming it.
     */
    @NonNull
    public static FragmentUserMarketBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_content;
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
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

            // Reached only after all four lookups found their view.
            return new FragmentUserMarketBinding((LinearLayout) rootView, rvContent, tvBack, tvClose, tvTitle);
        }
        // id still holds the ID that failed, and the exception message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
