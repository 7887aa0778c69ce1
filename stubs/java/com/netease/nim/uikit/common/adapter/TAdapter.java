package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** Stand-in for the NetEase IM kit's list adapter: one TViewHolder of the given class per row. */
public class TAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<?> items;
    private final Class<? extends TViewHolder> holderClass;

    public TAdapter(Context context, List<?> items, Class<? extends TViewHolder> holderClass) {
        this.context = context;
        this.items = items;
        this.holderClass = holderClass;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TViewHolder holder;
        if (convertView == null) {
            try {
                holder = holderClass.getDeclaredConstructor().newInstance();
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
