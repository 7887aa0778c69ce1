package com.qiyukf.unicorn.ysfkit.unicorn.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the customer-service kit's pull-to-refresh container: the list inside asks for more
 * when scrolled to its end; one request at a time until loadMoreFinish (0 done, 1 failed, 2 no more).
 */
public class PullToRefreshLayout extends FrameLayout {
    private OnRefreshListener listener;
    private boolean loading;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    void requestLoadMore() {
        if (loading || listener == null) {
            return;
        }
        loading = true;
        listener.onLoadMore(this);
    }

    public void loadMoreFinish(int result) {
        loading = false;
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
