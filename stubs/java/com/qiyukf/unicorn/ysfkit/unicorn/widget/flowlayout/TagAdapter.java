package com.qiyukf.unicorn.ysfkit.unicorn.widget.flowlayout;

import android.view.View;

import java.util.List;

/** Stand-in for the customer-service kit's tag adapter: a view per item of the (live) list it was given. */
public abstract class TagAdapter<T> {
    private final List<T> data;
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** The layout rebuilds its tags from the list as it is now. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.onChanged();
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
