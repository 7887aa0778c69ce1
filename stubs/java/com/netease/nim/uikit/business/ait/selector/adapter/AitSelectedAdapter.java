package com.netease.nim.uikit.business.ait.selector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galdarix.dcmsdk.data.model.MemberBean;
import com.netease.nim.uikit.R;

import java.util.List;

/** Stand-in for the NetEase IM kit's list of people chosen for a mention, each with a remove button. */
public class AitSelectedAdapter extends RecyclerView.Adapter<AitSelectedAdapter.Holder> {
    private final Context context;
    private final List<MemberBean> users;
    private OnRemoveClickListener removeListener;

    public AitSelectedAdapter(Context context, List<MemberBean> users) {
        this.context = context;
        this.users = users;
    }

    public void setOnRemoveClickListener(OnRemoveClickListener l) {
        removeListener = l;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.nim_ait_selected_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MemberBean user = users.get(position);
        holder.name.setText(user.getName());
        Glide.with(context).load(user.getHeadImg()).apply(new RequestOptions().circleCrop()
                .placeholder(R.drawable.nim_avatar_default).error(R.drawable.nim_avatar_default)).into(holder.head);
        holder.remove.setOnClickListener(v -> {
            if (removeListener != null) {
                removeListener.onRemove(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    public interface OnRemoveClickListener {
        void onRemove(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;
        final View remove;

        Holder(@NonNull View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.iv_head);
            name = itemView.findViewById(R.id.tv_name);
            remove = itemView.findViewById(R.id.tv_remove);
        }
    }
}
