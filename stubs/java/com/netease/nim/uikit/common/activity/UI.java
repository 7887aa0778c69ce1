package com.netease.nim.uikit.common.activity;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/** Stand-in for the NetEase IM kit's base screen, which the app's screens and the kit's extend. */
public class UI extends AppCompatActivity {
    private boolean destroyed;
    private Handler handler;

    /** A handler on the main thread for the screen's delayed work. */
    protected final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    public boolean isDestroyedCompatible() {
        return destroyed || isFinishing();
    }
}
