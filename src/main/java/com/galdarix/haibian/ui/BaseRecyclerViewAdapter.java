/*
 * Base for lists whose rows share one layout: subclasses only build a holder from the inflated row
 * and bind it, while this class inflates rows, counts items and wires row taps. The data list is
 * kept as given, not copied, so the adapter must be notified after it changes.
 */
package com.galdarix.haibian.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * List adapter over one row layout: rows are inflated from layoutId and handed to onCreateHolder,
 * a tap on a row goes to the item click listener with its position.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected WeakReference<Context> reference;
    /**
     * May be null, which the count treats as an empty list.
     */
    protected List<T> datas;
    protected int layoutId;
    protected OnItemClickListener listener;

    public BaseRecyclerViewAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.reference = new WeakReference<>(context);
        this.datas = datas;
        this.layoutId = layoutId;
    }

    /**
     * viewType is passed through, but every row is inflated from the same layoutId.
     */
    public abstract RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType);

    public abstract void onBindHolder(RecyclerView.ViewHolder holder, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout's size params apply.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return onCreateHolder(parent, view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A new listener is set on each bind. The position is read at click time, not taken from
        // the bind, so a tap after inserts or removals reports the row's current place.
        // NO_POSITION, for a row being removed or not yet laid out, is dropped.
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            if (listener != null && current != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, current);
            }
        });
        onBindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Both accessor pairs read and write the same listener.
     */
    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
