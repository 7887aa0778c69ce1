package com.netease.nimlib.log;

import android.util.Log;

/** Stand-in for the NetEase IM SDK's log: goes to logcat. */
public class NimLog {
    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
