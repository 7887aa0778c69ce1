package com.qiyukf.unicorn.ysfkit.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** Stand-in for the customer-service kit's list-row holder: inflates its layout once, then refreshes per item. */
public abstract class TViewHolder {
    protected Context context;
    protected View view;
    protected TAdapter<?> adapter;
    protected int position;

    protected abstract int getResId();

    protected abstract void inflate();

    protected abstract void refresh(Object item);

    View create(TAdapter<?> adapter, LayoutInflater inflater) {
        this.adapter = adapter;
        this.context = inflater.getContext();
        view = inflater.inflate(getResId(), null);
        inflate();
        return view;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) view.findViewById(id);
    }

    protected TAdapter<?> getAdapter() {
        return adapter;
    }
}
