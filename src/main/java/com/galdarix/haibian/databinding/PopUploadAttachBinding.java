/*
 * Wraps the pop_upload_attach layout, a LinearLayout root with three TextViews for cancel, album
 * and file choices, and exposes them as non-null fields. The inflate overloads and bind all end in
 * one checked lookup of those three views before the private constructor runs. The binding then
 * only holds the references for callers to wire up.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;

public final class PopUploadAttachBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvChooseFromAlbum;

    @NonNull
    public final TextView tvChooseFromFile;

    /**
     * Private; bind checks all three text views against null before calling it.
     */
    private PopUploadAttachBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
            @NonNull TextView tvChooseFromAlbum, @NonNull TextView tvChooseFromFile) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvChooseFromAlbum = tvChooseFromAlbum;
        this.tvChooseFromFile = tvChooseFromFile;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopUploadAttachBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopUploadAttachBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. A true attachToParent is handled by addView,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.pop_upload_attach, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopUploadAttachBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Three lookups in order: cancel, album, file. If album is missing, id holds
        // R.id.tv_choose_from_album at the break, and file is never searched.
        missingId: {
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_choose_from_album;
            TextView tvChooseFromAlbum = ViewBindings.findChildViewById(rootView, id);
            if (tvChooseFromAlbum == null) {
                break missingId;
            }

            id = R.id.tv_choose_from_file;
            TextView tvChooseFromFile = ViewBindings.findChildViewById(rootView, id);
            if (tvChooseFromFile == null) {
                break missingId;
            }

            // Reached only when all three views were found; the cast requires a LinearLayout root.
            return new PopUploadAttachBinding((LinearLayout) rootView, tvCancel, tvChooseFromAlbum,
                    tvChooseFromFile);
        }
        // id is the first id in lookup order that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
