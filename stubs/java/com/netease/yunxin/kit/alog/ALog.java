package com.netease.yunxin.kit.alog;

import android.util.Log;

/** Stand-in for NetEase's call-kit logger: writes to logcat. */
public class ALog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
