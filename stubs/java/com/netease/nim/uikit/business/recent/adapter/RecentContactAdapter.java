package com.netease.nim.uikit.business.recent.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.dcmsdk.data.model.StickTopBean;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.holder.RecentViewHolder;
import com.netease.nim.uikit.business.recent.holder.StickTopViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * Stand-in for the NetEase IM kit's recent-session list adapter: rows for RecentContact items and
 * avatar cells for the pinned (StickTopBean) items.
 */
public class RecentContactAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private static final int TYPE_RECENT = 0;
    private static final int TYPE_STICK_TOP = 1;
    private RecentContactsCallback callback;

    public RecentContactAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
        addItemType(TYPE_RECENT, R.layout.nim_recent_contact_item, RecentViewHolder.class);
        addItemType(TYPE_STICK_TOP, R.layout.nim_stick_top_item, StickTopViewHolder.class);
    }

    @Override
    protected int getViewType(T item) {
        return item instanceof StickTopBean ? TYPE_STICK_TOP : TYPE_RECENT;
    }

    public RecentContactsCallback getCallback() {
        return callback;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }
}
