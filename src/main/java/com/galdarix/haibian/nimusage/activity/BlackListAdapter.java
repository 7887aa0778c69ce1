/*
 * Extends the kit's TAdapter with one extra piece of state: a listener fixed at construction and
 * exposed through getEventListener. List data and holder creation stay with TAdapter.
 */
package com.galdarix.haibian.nimusage.activity;

import android.content.Context;

import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * 黑名单列表: one row per blocked user; the row and its remove button report to the listener.
 */
public class BlackListAdapter extends TAdapter {

    private final ViewHolderEventListener listener;

    public BlackListAdapter(Context context, List<?> items, Class<? extends TViewHolder> holderClass, ViewHolderEventListener listener) {
        super(context, items, holderClass);
        this.listener = listener;
    }

    public ViewHolderEventListener getEventListener() {
        return listener;
    }

    /**
     * The adapter itself never calls these methods; it only stores the listener and returns it.
     */
    public interface ViewHolderEventListener {
        void onItemClick(UserInfo user);

        void onRemove(UserInfo user);
    }
}
