package com.qiyukf.unicorn.ysfkit.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** Stand-in for the customer-service kit's list adapter: each row gets the holder its delegate names. */
public class TAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> items;
    private final TAdapterDelegate delegate;

    public TAdapter(Context context, List<T> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        return delegate.enabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TViewHolder holder;
        if (convertView == null || ((TViewHolder) convertView.getTag()).getClass() != delegate.viewHolderAtPosition(position)) {
            try {
                holder = delegate.viewHolderAtPosition(position).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            convertView = holder.create(this, LayoutInflater.from(context));
            convertView.setTag(holder);
        } else {
            holder = (TViewHolder) convertView.getTag();
        }
        holder.position = position;
        holder.refresh(getItem(position));
        return convertView;
    }
}
