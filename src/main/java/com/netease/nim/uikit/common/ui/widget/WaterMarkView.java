/*
 * Draws a watermark background built from the signed-in user's current enterprise. At construction
 * a background thread reads the stored users, takes the first one's last company id, and looks up
 * that enterprise. It adds one line of enterprise name and username to marks, then posts to a
 * main-looper handler. The handler builds a WaterMarkBg from marks and sets it as the background.
 * If there is no user or no enterprise, nothing is posted and the default background stays.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.galdarix.dcmsdk.data.db.IMInfoDatabase;
import com.galdarix.dcmsdk.data.model.EnterpriseBean;
import com.galdarix.dcmsdk.data.model.LoginResponseBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WaterMarkView extends View {

    private Context context;
    /**
     * Filled on the worker thread and read on the main thread only after the handler message
     * arrives; each init adds at most one entry.
     */
    private final List<String> marks = new ArrayList<>();
    private MyHandler handler;

    public WaterMarkView(Context context) {
        super(context);
        init(context);
    }

    public WaterMarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaterMarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WaterMarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // The handler is created before the thread starts, so it is never null when the worker
        // sends its message.
        handler = new MyHandler(WaterMarkView.this, Looper.getMainLooper());
        this.context = context;
        new Thread(() -> {
            List<LoginResponseBean> userBeans = IMInfoDatabase.getDatabase(context).userDao().getUserInfo();
            if (userBeans.isEmpty()) return;
            // Only the first stored user row is used; other rows are ignored.
            int compId = userBeans.get(0).getLastCompanyId();
            EnterpriseBean enterpriseBean = IMInfoDatabase.getDatabase(context).enterpriseDao().getEnterpriseById(compId);
            if (enterpriseBean == null) return;
            // The line joins name and username with two spaces. The empty message only moves work
            // to the main thread; handleMessage ignores its what value.
            marks.add(enterpriseBean.getName() + "  " + enterpriseBean.getUsername());
            // 发送Message
            handler.sendEmptyMessage(0);
        }).start();
    }

    private void setBackGround() {
        // This runs on the main thread through MyHandler, since a view's background must be set on
        // the UI thread.
        WaterMarkBg bgDrawable = new WaterMarkBg(context, marks, -15, 12);
        WaterMarkView.this.setBackground(bgDrawable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }


    /**
     * It is static and holds the view through a WeakReference, so a pending message does not keep
     * a discarded view alive. If the view has been collected, the message is dropped.
     */
    public static class MyHandler extends Handler {

        // WeakReference to the outer class's instance.
        private final WeakReference<WaterMarkView> mActivity;

        public MyHandler(WaterMarkView activity, Looper looper) {
            super(looper);
            mActivity = new WeakReference<WaterMarkView>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WaterMarkView activity = mActivity.get();
            if (activity != null) {
                activity.setBackGround();
            }
        }
    }

}
