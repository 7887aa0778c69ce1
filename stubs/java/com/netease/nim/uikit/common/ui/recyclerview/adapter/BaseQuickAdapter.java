package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase IM kit's list adapter. Each kind of item has a layout and a
 * RecyclerViewHolder class; getViewType says which kind an item is. Row and child taps go to the
 * listeners.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected final RecyclerView recyclerView;
    protected final Context mContext;
    protected List<T> mData;
    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<Class<? extends RecyclerViewHolder>> holderClasses = new SparseArray<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.mContext = recyclerView.getContext();
        this.mData = data == null ? new ArrayList<>() : data;
    }

    public void addItemType(int type, int layoutResId, Class<? extends RecyclerViewHolder> holderClass) {
        layouts.put(type, layoutResId);
        holderClasses.put(type, holderClass);
    }

    /** The kind of the item (a key given to addItemType). */
    protected abstract int getViewType(T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void notifyDataItemChanged(int dataIndex) {
        notifyItemChanged(dataIndex);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(layouts.get(viewType), parent, false);
        K holder = (K) new BaseViewHolder(view);
        holder.attach(this, createRowHolder(holderClasses.get(viewType)));
        view.setOnClickListener(v -> {
            int p = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && p != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, p);
            }
        });
        view.setOnLongClickListener(v -> {
            int p = holder.getBindingAdapterPosition();
            return onItemLongClickListener != null && p != RecyclerView.NO_POSITION
                    && onItemLongClickListener.onItemLongClick(this, v, p);
        });
        return holder;
    }

    private RecyclerViewHolder<?, ?, ?> createRowHolder(Class<? extends RecyclerViewHolder> c) {
        for (Constructor<?> ctor : c.getConstructors()) {
            if (ctor.getParameterTypes().length == 1 && ctor.getParameterTypes()[0].isInstance(this)) {
                try {
                    return (RecyclerViewHolder<?, ?, ?>) ctor.newInstance(this);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("no (adapter) constructor in " + c.getName());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull K holder, int position) {
        boolean scrolling = recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
        ((RecyclerViewHolder<BaseQuickAdapter<T, K>, K, T>) holder.getRowHolder())
                .convert(holder, mData.get(position), position, scrolling);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        onItemLongClickListener = l;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener l) {
        onItemChildClickListener = l;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
