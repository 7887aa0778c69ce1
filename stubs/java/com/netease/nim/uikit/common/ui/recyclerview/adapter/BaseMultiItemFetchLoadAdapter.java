package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * Stand-in for the NetEase IM kit's many-kind adapter that loads older items at its top (the chat):
 * fetchMoreData puts a page of older items in front.
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    public void fetchMoreData(List<T> older) {
        mData.addAll(0, older);
        notifyItemRangeInserted(0, older.size());
    }
}
