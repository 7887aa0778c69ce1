package com.qiyukf.unicorn.ysfkit.uikit.common.adapter;

/** Stand-in for the customer-service kit's row kinds of a TAdapter: the holder class for each row. */
public interface TAdapterDelegate {
    int getViewTypeCount();

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
