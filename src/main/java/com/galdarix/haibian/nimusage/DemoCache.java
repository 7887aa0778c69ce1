/*
 * Keeps state in static fields that can be read from anywhere in the process: the application
 * context, the current IM account and the IM config. Values live only in memory, so they are empty
 * at each process start. clear resets the account and the config but keeps the context.
 */
package com.galdarix.haibian.nimusage;

import android.content.Context;

import com.galdarix.dcmsdk.data.model.IMConfigBean;
import com.netease.nim.uikit.api.NimUIKit;

/**
 * Process-wide IM state: the application context, the signed-in IM account and the IM config the
 * main screen syncs from the server.
 */
public class DemoCache {

    private static Context context;

    private static String account;

    private static IMConfigBean imConfig;

    public static void clear() {
        account = null;
        imConfig = null;
    }

    public static String getAccount() {
        return account;
    }

    /**
     * The kit is told the account too, so its screens know which messages are the user's own.
     */
    public static void setAccount(String account) {
        // Both copies are set together, so getAccount and the kit always report the same account.
        DemoCache.account = account;
        NimUIKit.setAccount(account);
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Only the application context is stored, so passing an activity does not keep that
        // activity in this static field.
        DemoCache.context = context.getApplicationContext();
    }

    /**
     * Null until the main screen has synced the config; readers fall back to their own limits.
     */
    public static IMConfigBean getImConfig() {
        return imConfig;
    }

    public static void setImConfig(IMConfigBean imConfig) {
        DemoCache.imConfig = imConfig;
    }
}
