// Stands in for AgentWeb's AgentWebConfig (com.just.agentweb), which is not served: clearing the web
// view's disk cache means deleting the app's WebView cache folders.
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public class AgentWebConfig {

    public static void clearDiskCache(Context context) {
        deleteAll(new File(context.getCacheDir(), "WebView"));
        deleteAll(new File(context.getCacheDir(), "org.chromium.android_webview"));
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
