/*
 * Binds a CardView pop-up menu with two rows, each pairing a container with a ThreeStateCheckbox,
 * one pair for canceled and one for rejected. inflate creates the tree, attaching it only on
 * request, and bind locates all four views by id. A missing view makes bind throw with that view's
 * resource name, so a returned binding always has every field set.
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
import com.galdarix.haibian.widget.ThreeStateCheckbox;

public final class LayoutPopScheduleMenuBinding implements ViewBinding {
    /**
     * The CardView at the top of the layout, returned by getRoot.
     */
    @NonNull
    private final CardView rootView;

    /**
     * Found by id with the type inferred from the field, so a view of another class under this id
     * fails with ClassCastException, not with the missing-view error.
     */
    @NonNull
    public final ThreeStateCheckbox checkBoxCanceled;

    @NonNull
    public final ThreeStateCheckbox checkBoxRejected;

    @NonNull
    public final LinearLayout llCanceled;

    @NonNull
    public final LinearLayout llRejected;

    private LayoutPopScheduleMenuBinding(@NonNull CardView rootView,
            @NonNull ThreeStateCheckbox checkBoxCanceled,
            @NonNull ThreeStateCheckbox checkBoxRejected, @NonNull LinearLayout llCanceled,
            @NonNull LinearLayout llRejected) {
        this.rootView = rootView;
        this.checkBoxCanceled = checkBoxCanceled;
        this.checkBoxRejected = checkBoxRejected;
        this.llCanceled = llCanceled;
        this.llRejected = llRejected;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPopScheduleMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPopScheduleMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout root; parent only supplies layout
        // params.
        View root = inflater.inflate(R.layout.layout_pop_schedule_menu, parent, false);
        // With attachToParent true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPopScheduleMenuBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order, both checkboxes before both rows; the first null one
        // breaks here and its id goes into the exception message.
        missingId: {
            id = R.id.check_box_canceled;
            ThreeStateCheckbox checkBoxCanceled = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxCanceled == null) {
                break missingId;
            }

            id = R.id.check_box_rejected;
            ThreeStateCheckbox checkBoxRejected = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxRejected == null) {
                break missingId;
            }

            id = R.id.ll_canceled;
            LinearLayout llCanceled = ViewBindings.findChildViewById(rootView, id);
            if (llCanceled == null) {
                break missingId;
            }

            id = R.id.ll_rejected;
            LinearLayout llRejected = ViewBindings.findChildViewById(rootView, id);
            if (llRejected == null) {
                break missingId;
            }

            // Reached only when all four views were found; the root must be a CardView, or this
            // cast throws.
            return new LayoutPopScheduleMenuBinding((CardView) rootView, checkBoxCanceled,
                    checkBoxRejected, llCanceled, llRejected);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
