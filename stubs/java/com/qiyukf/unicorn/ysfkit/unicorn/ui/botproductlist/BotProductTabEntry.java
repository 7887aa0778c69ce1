package com.qiyukf.unicorn.ysfkit.unicorn.ui.botproductlist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.TabListBean;

/**
 * Stand-in for the customer-service kit's page of one tab of the product/order list: its items in
 * a list, or the empty hint. Reaching the end of a tab that has a "more" action marks it loading
 * until the bot's next items arrive through notifyData.
 */
public class BotProductTabEntry {
    private final FrameLayout parentView;
    private final ListView listView;
    private final TextView emptyView;
    private final TabListBean tab;
    private final ProductListAdapter adapter;
    private boolean loading;

    public BotProductTabEntry(Context context, TabListBean tab, BotProductDetailDoneDialog.ClickCallback clickCallback,
                              String emptyHint) {
        this.tab = tab;
        parentView = new FrameLayout(context);
        listView = new ListView(context);
        adapter = new ProductListAdapter(context, tab);
        adapter.setClickCallback(clickCallback);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total && tab.getAction() != null) {
                    loading = true;
                }
            }
        });
        emptyView = new TextView(context);
        emptyView.setText(emptyHint);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        parentView.addView(listView);
        parentView.addView(emptyView);
    }

    public View getParentView() {
        return parentView;
    }

    public String getTabId() {
        return tab.getTab_id();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setVisibleEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /** Appends the items that came for this tab; the tab's next "more" is the one they came with. */
    public void notifyData(TabListBean data) {
        loading = false;
        tab.setAction(data.getAction());
        if (data.getList() != null && !data.getList().isEmpty()) {
            adapter.addDataList(data.getList());
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
}
