package com.netease.nimlib.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/** Stand-in for the NetEase IM SDK's process helper. */
public class NIMUtil {
    /** True when this process is the app's own (named after the package), not a ":xxx" one. */
    public static boolean isMainProcess(Context context) {
        String name = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == Process.myPid()) {
                    name = info.processName;
                }
            }
        }
        return name == null || name.equals(context.getPackageName());
    }
}
