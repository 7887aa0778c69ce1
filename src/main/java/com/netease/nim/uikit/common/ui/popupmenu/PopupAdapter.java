/*
 * Binds a list of PopupMenuItem entries into RecyclerView rows, each showing the item's title and
 * icon. The row layout is white or black, chosen once by the background type given to the
 * constructor. A click on a row passes the whole item to the NIMPopupMenu.MenuItemClickListener
 * set through setOnItemClickListener.
 */
package com.netease.nim.uikit.common.ui.popupmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;

import java.util.List;

public class PopupAdapter extends RecyclerView.Adapter<PopupAdapter.PopupViewHolder> {

    /**
     * These are compared against typeBg; only TYPE_BG_BLACK selects the black row, and 0 or any
     * other number falls back to the white layout.
     */
    public static int TYPE_BG_WHITE = 0;
    public static int TYPE_BG_BLACK = 1;

    /**
     * The caller's list reference is held as is; getItemCount and binding read it directly, so
     * changes to it need a RecyclerView notify call to show up.
     */
    private List<PopupMenuItem> list;
    private int typeBg = 0;
    private NIMPopupMenu.MenuItemClickListener listener;

    public PopupAdapter(int typeBg, List<PopupMenuItem> list) {
        this.typeBg = typeBg;
        this.list = list;
    }

    @NonNull
    @Override
    public PopupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (typeBg == TYPE_BG_BLACK) {
            // Inflating with a null parent means the row root's layout params are not resolved
            // against the RecyclerView.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_popup_menu_list_black_item, null);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_popup_menu_list_item, null);
        }
        return new PopupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PopupViewHolder holder, int position) {
        // The listener is read when the click happens, so it can be set after rows are bound; the
        // item passed is the one at the position captured when the row was bound.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(list.get(position));
            }
        });
        holder.title.setText(list.get(position).getTitle());
        // getIcon is used as a drawable resource id, resolved against the row's context.
        holder.icon.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), list.get(position).getIcon()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(NIMPopupMenu.MenuItemClickListener click) {
        this.listener = click;
    }

    static class PopupViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;

        public PopupViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.popup_menu_icon);
            title = itemView.findViewById(R.id.popup_menu_title);
        }
    }
}
