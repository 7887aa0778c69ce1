package com.netease.nimlib.log;

import android.util.Log;

/** Stand-in for the NetEase IM SDK's obfuscated log entry point used by its services: logcat. */
public class b_2 {
    public static void M(String msg) {
        Log.i("NIM", msg);
    }
}
