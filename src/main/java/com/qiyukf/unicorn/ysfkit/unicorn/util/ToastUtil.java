/*
 * Shows short or long toasts from any thread by posting to the shared UI handler, and reuses one
 * Toast so a new message replaces the one on screen. init must run first, since the toast is built
 * from the stored application context.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Holds the application context rather than the caller's, so the static field does not keep an
     * Activity alive.
     */
    private static Context appContext;

    /**
     * Only touched inside posted runnables on the UI handler, so it needs no locking.
     */
    private static Toast toast;

    private static Handler handler;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void showToast(final int finalId) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Reuses the existing toast by updating its text and duration; a toast is created
                // only on the first call.
                if (toast != null) {
                    toast.setText(finalId);
                    toast.setDuration(Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(appContext, finalId, Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });
    }

    public static void showToast(final String msg) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.setText(msg);
                    toast.setDuration(Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });
    }

    public static void showLongToast(final int finalId) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.setText(finalId);
                    toast.setDuration(Toast.LENGTH_LONG);
                } else {
                    toast = Toast.makeText(appContext, finalId, Toast.LENGTH_LONG);
                }
                toast.show();
            }
        });
    }

    public static void showLongToast(final String msg) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.setText(msg);
                    toast.setDuration(Toast.LENGTH_LONG);
                } else {
                    toast = Toast.makeText(appContext, msg, Toast.LENGTH_LONG);
                }
                toast.show();
            }
        });
    }

    /**
     * Caches the handler from Handlers.sharedUiHandler the first time it is needed.
     */
    private static Handler getHandler() {
        if (handler == null) {
            handler = Handlers.sharedUiHandler();
        }
        return handler;
    }

}
