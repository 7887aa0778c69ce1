package com.qiyukf.unicorn.ysfkit.unicorn.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the customer-service kit's threads: one background looper per name, and the main thread. */
public class Handlers {
    private static final Handlers instance = new Handlers();
    private static Handler uiHandler;
    private final Map<String, HandlerThread> threads = new HashMap<>();

    public static Handlers sharedInstance() {
        return instance;
    }

    public static synchronized Handler sharedUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    public synchronized Handler newHandler(String name) {
        HandlerThread thread = threads.get(name);
        if (thread == null) {
            thread = new HandlerThread(name);
            thread.start();
            threads.put(name, thread);
        }
        return new Handler(thread.getLooper());
    }
}
