/*
 * Inflates the fragment_address_book layout, or wraps a view already inflated from it, and returns
 * one object holding typed references to its required child views. Both inflate overloads end in
 * bind. bind looks each id up in a fixed order and stops at the first one that is absent, throwing
 * a NullPointerException that names it. A returned instance therefore never holds a null view, and
 * its fields never change after construction, so callers can read them freely once bind has
 * returned.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class FragmentAddressBookBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the bound view to LinearLayout, so a layout whose top
     * element is another type fails there with a ClassCastException rather than with the
     * missing-view error.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public view below is assigned once in the constructor and has already passed a null
     * check in bind.
     */
    @NonNull
    public final LinearLayout contactList;

    @NonNull
    public final ImageView ivCompanyIcon;

    @NonNull
    public final LinearLayout llCompany;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final LinearLayout llLabel;

    @NonNull
    public final LinearLayout llMyGroup;

    @NonNull
    public final LinearLayout llMyPartner;

    @NonNull
    public final LinearLayout llOrganize;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TextView tvCompanyName;

    @NonNull
    public final TextView tvGroup;

    @NonNull
    public final TextView tvSelectCancel;

    @NonNull
    public final TextView tvSelectOrganize;

    @NonNull
    public final TextView tvSelectTitle;

    /**
     * Private, so bind is the only way to build an instance. Besides the root there are eight
     * LinearLayout and five TextView parameters, so reordering the arguments in bind's call would
     * still compile yet wire the wrong view into a field.
     */
    private FragmentAddressBookBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contactList, @NonNull ImageView ivCompanyIcon,
            @NonNull LinearLayout llCompany, @NonNull LinearLayout llContent,
            @NonNull LinearLayout llLabel, @NonNull LinearLayout llMyGroup,
            @NonNull LinearLayout llMyPartner, @NonNull LinearLayout llOrganize,
            @NonNull LinearLayout llSearch, @NonNull RecyclerView recycler,
            @NonNull TextView tvCompanyName, @NonNull TextView tvGroup,
            @NonNull TextView tvSelectCancel, @NonNull TextView tvSelectOrganize,
            @NonNull TextView tvSelectTitle) {
        this.rootView = rootView;
        this.contactList = contactList;
        this.ivCompanyIcon = ivCompanyIcon;
        this.llCompany = llCompany;
        this.llContent = llContent;
        this.llLabel = llLabel;
        this.llMyGroup = llMyGroup;
        this.llMyPartner = llMyPartner;
        this.llOrganize = llOrganize;
        this.llSearch = llSearch;
        this.recycler = recycler;
        this.tvCompanyName = tvCompanyName;
        this.tvGroup = tvGroup;
        this.tvSelectCancel = tvSelectCancel;
        this.tvSelectOrganize = tvSelectOrganize;
        this.tvSelectTitle = tvSelectTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and the
     * caller must add it to a view tree itself.
     */
    @NonNull
    public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters suited to its
        // type. Attachment is left false here and done below, so the root is added exactly once.
        View root = inflater.inflate(R.layout.fragment_address_book, parent, false);
        if (attachToParent) {
            // parent is dereferenced only on this branch, so a null parent works only when
            // attachToParent is false.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also usable on a view inflated elsewhere from the same layout. Lookups run in the order
     * below, and when several views are missing only the first one is reported.
     */
    @NonNull
    public static FragmentAddressBookBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block to the error below.
        int id;
        // id always holds the most recent id looked up, so after a break it names the view that
        // failed. For example, if contact_list and ivCompanyIcon are present but ll_company is
        // not, id is R.id.ll_company at the break and no later lookup runs.
        missingId: {
            id = R.id.contact_list;
            // A null here means no view below rootView carries this id. A view that has the id but
            // another type fails at this assignment with a ClassCastException instead.
            LinearLayout contactList = ViewBindings.findChildViewById(rootView, id);
            if (contactList == null) {
                break missingId;
            }

            id = R.id.ivCompanyIcon;
            ImageView ivCompanyIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCompanyIcon == null) {
                break missingId;
            }

            id = R.id.ll_company;
            LinearLayout llCompany = ViewBindings.findChildViewById(rootView, id);
            if (llCompany == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.ll_label;
            LinearLayout llLabel = ViewBindings.findChildViewById(rootView, id);
            if (llLabel == null) {
                break missingId;
            }

            id = R.id.ll_my_group;
            LinearLayout llMyGroup = ViewBindings.findChildViewById(rootView, id);
            if (llMyGroup == null) {
                break missingId;
            }

            id = R.id.ll_my_partner;
            LinearLayout llMyPartner = ViewBindings.findChildViewById(rootView, id);
            if (llMyPartner == null) {
                break missingId;
            }

            id = R.id.ll_organize;
            LinearLayout llOrganize = ViewBindings.findChildViewById(rootView, id);
            if (llOrganize == null) {
                break missingId;
            }

            id = R.id.ll_search;
            LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.tvCompanyName;
            TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyName == null) {
                break missingId;
            }

            id = R.id.tv_group;
            TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
            if (tvGroup == null) {
                break missingId;
            }

            id = R.id.tv_select_cancel;
            TextView tvSelectCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectCancel == null) {
                break missingId;
            }

            id = R.id.tv_select_organize;
            TextView tvSelectOrganize = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectOrganize == null) {
                break missingId;
            }

            id = R.id.tv_select_title;
            TextView tvSelectTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectTitle == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded, so every argument is non-null.
            return new FragmentAddressBookBinding((LinearLayout) rootView, contactList,
                    ivCompanyIcon, llCompany, llContent, llLabel, llMyGroup, llMyPartner,
                    llOrganize, llSearch, recycler, tvCompanyName, tvGroup, tvSelectCancel,
                    tvSelectOrganize, tvSelectTitle);
        }
        // Turns the numeric id into its resource name in package:type/entry form, ending in
        // id/ll_company for the case traced above.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries only that name, and the views already found are dropped with the
        // failed binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
