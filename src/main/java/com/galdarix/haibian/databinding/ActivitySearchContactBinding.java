/*
 * Binds the activity_search_contact layout, which has a LinearLayout root holding a FrameLayout, a
 * LinearLayout and two TextViews. The inflate methods create the tree and pass its root to bind.
 * bind looks up the four IDs in declared order and then either constructs the instance or throws
 * with the name of the first ID that is missing.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class ActivitySearchContactBinding implements ViewBinding {
    /**
     * Unlike the llContent fields in the schedule participant and preview bindings, this one is a
     * FrameLayout found by ID under the root, not the root itself.
     */
    public final FrameLayout llContent;

    public final LinearLayout llSelectBottom;

    public final TextView tvConfirm;

    public final TextView tvSelectCount;

    private final LinearLayout rootView;

    private ActivitySearchContactBinding(LinearLayout rootView, FrameLayout llContent,
            LinearLayout llSelectBottom, TextView tvConfirm, TextView tvSelectCount) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.llSelectBottom = llSelectBottom;
        this.tvConfirm = tvConfirm;
        this.tvSelectCount = tvSelectCount;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_search_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every lookup sets id first, so when a lookup breaks out, id names the view that failed.
     */
    @NonNull
    public static ActivitySearchContactBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ll_content;
            FrameLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            // This ID is camelCase while the others use underscores. The lookup matches only if
            // the layout declares exactly this spelling.
            id = R.id.llSelectBottom;
            LinearLayout llSelectBottom = ViewBindings.findChildViewById(rootView, id);
            if (llSelectBottom == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_select_count;
            TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectCount == null) {
                break missingId;
            }

            // The root is cast only after all four lookups pass, so a wrong root type throws
            // ClassCastException instead of the missing-view error.
            return new ActivitySearchContactBinding((LinearLayout) rootView, llContent,
                    llSelectBottom, tvConfirm, tvSelectCount);
        }
        // Reached only through a break, with id still holding the failed lookup's ID.
        // getResourceName turns it into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
