package com.netease.nim.uikit.business.session.module.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.helper.ToAppPageHelper;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the NetEase IM kit's chat adapter: one row kind per row binder class. */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {
    private final List<Class<? extends MsgViewHolderBase>> kinds = new ArrayList<>();
    private ViewHolderEventListener eventListener;

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data) {
        super(recyclerView, data);
    }

    @Override
    protected int getViewType(IMMessage message) {
        Class<? extends MsgViewHolderBase> c = MsgViewHolderFactory.getViewHolderByType(message);
        // Binder classes get view types the first time a message needs them, numbered from 0 in
        // order of first use. The kit's adapter registers every binder from the factory with
        // addItemType in its constructor.
        int type = kinds.indexOf(c);
        if (type < 0) {
            kinds.add(c);
            type = kinds.size() - 1;
            addItemType(type, R.layout.nim_message_item, c);
        }
        return type;
    }

    public ToAppPageHelper getToAppPageHelper() {
        return NimUIKitImpl.getToAppPageHelper();
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(ViewHolderEventListener l) {
        eventListener = l;
    }

    public interface ViewHolderEventListener {
        boolean onViewHolderLongClick(View clickView, IMMessage item);

        void onFailedBtnClick(IMMessage resendMessage);
    }
}
