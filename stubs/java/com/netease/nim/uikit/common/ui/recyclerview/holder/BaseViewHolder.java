package com.netease.nim.uikit.common.ui.recyclerview.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;

/** Stand-in for the NetEase IM kit's row view holder: caches looked-up views, reports child clicks. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter<?, ?> adapter;
    RecyclerViewHolder<?, ?, ?> rowHolder;

    public BaseViewHolder(View view) {
        super(view);
    }

    public void attach(BaseQuickAdapter<?, ?> adapter, RecyclerViewHolder<?, ?, ?> rowHolder) {
        this.adapter = adapter;
        this.rowHolder = rowHolder;
    }

    public RecyclerViewHolder<?, ?, ?> getRowHolder() {
        return rowHolder;
    }

    public View getConvertView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        return (T) v;
    }

    /** A tap on the child goes to the adapter's child-click listener with the row's position. */
    public BaseViewHolder addOnClickListener(int viewId) {
        View v = getView(viewId);
        if (v != null) {
            v.setOnClickListener(c -> {
                if (adapter != null && adapter.getOnItemChildClickListener() != null) {
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, c, getBindingAdapterPosition());
                }
            });
        }
        return this;
    }
}
