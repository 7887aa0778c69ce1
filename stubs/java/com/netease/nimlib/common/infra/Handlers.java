package com.netease.nimlib.common.infra;

import android.os.Handler;
import android.os.HandlerThread;

/** Stand-in for the NetEase IM SDK's worker threads: one shared background looper for handlers. */
public class Handlers {
    private static final Handlers instance = new Handlers();
    private HandlerThread thread;

    public static Handlers sharedInstance() {
        return instance;
    }

    public synchronized Handler newHandler() {
        if (thread == null) {
            thread = new HandlerThread("nim-background");
            thread.start();
        }
        return new Handler(thread.getLooper());
    }
}
