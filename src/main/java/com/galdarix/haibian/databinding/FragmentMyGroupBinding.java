/*
 * Gives the my-groups fragment typed access to its pull-to-refresh container, its content list and
 * its empty-state image and text. inflate builds R.layout.fragment_my_group and passes the root to
 * bind, which requires all four IDs beneath it before building the binding.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.galdarix.haibian.R;

/**
 * Holds every view of fragment_my_group that carries an ID.
 */
public final class FragmentMyGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivEmpty;

    /**
     * A SmartRefreshLayout from the scwang smart refresh library; bind fetches it with that type,
     * so the layout must declare that class or a subclass under refresh_layout, or bind throws
     * ClassCastException.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final TextView tvEmpty;

    private FragmentMyGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvContent, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.ivEmpty = ivEmpty;
        this.refreshLayout = refreshLayout;
        this.rvContent = rvContent;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so it can supply layout params; attach stays false so the
        // layout root, not the parent, is what gets bound, and the manual addView requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_my_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing child ends the lookup and throws a NullPointerException naming it.
     */
    @NonNull
    public static FragmentMyGroupBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order iv_empty, refresh_layout, rv_content, tv_empty, and id keeps
        // whichever was tried last; if rv_content is absent, the first two succeed and the
        // exception names rv_content.
        missingId: {
            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_content;
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // Reached only with all four views found; the root must be a LinearLayout or the cast
            // throws ClassCastException.
            return new FragmentMyGroupBinding((LinearLayout) rootView, ivEmpty, refreshLayout, rvContent, tvEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
