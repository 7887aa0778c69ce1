package com.qiyukf.unicorn.ysfkit.unicorn.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Stand-in for the customer-service kit's list inside PullToRefreshLayout: reaching its end asks
 * the layout for more while loading more is on (pulling down to refresh is not offered).
 */
public class PullableListView extends ListView {
    private boolean canLoadMore;

    public PullableListView(Context context) {
        this(context, null);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (canLoadMore && total > 0 && first + visible >= total) {
                    ViewParent p = getParent();
                    while (p != null && !(p instanceof PullToRefreshLayout)) {
                        p = p.getParent();
                    }
                    if (p != null) {
                        ((PullToRefreshLayout) p).requestLoadMore();
                    }
                }
            }
        });
    }

    public void setEnable(boolean canRefresh, boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }
}
