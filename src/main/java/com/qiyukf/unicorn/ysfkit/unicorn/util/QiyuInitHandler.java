/*
 * Runs callbacks on the main thread: inline when the caller is already on it, otherwise by posting
 * to a lazily fetched shared UI handler.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.util;

import android.os.Handler;
import android.os.Looper;

public class QiyuInitHandler {

    private static final String TAG = "Unicorn";

    private static Handler threadHandler;
    private static Handler uiHandler;

    /**
     * This only delegates to runOnUi, so the runnable also runs on the main thread.
     */
    public static void runOnThread(Runnable runnable) {
        runOnUi(runnable);
    }

    public static void runOnUi(Runnable runnable) {
        // Comparing loopers detects the main thread, and running inline there skips the post
        // delay.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getUiHandler().post(runnable);
        }
    }

    private static synchronized Handler getThreadHandler() {
        if (threadHandler == null) {
            threadHandler = Handlers.sharedInstance().newHandler(TAG);
        }
        return threadHandler;
    }

    /**
     * Synchronized so that concurrent first calls store the handler only once.
     */
    private static synchronized Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = Handlers.sharedUiHandler();
        }
        return uiHandler;
    }

}
