/*
 * Static helpers for loading a native library with ABI-suffixed fallbacks, running an AsyncTask on
 * a version-dependent executor, finding the current process name through ActivityManager, and
 * starting a service without letting its exceptions escape. The methods share no state, and each
 * call stands alone.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.qiyukf.unicorn.ysfkit.unicorn.log.YsfLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class SystemUtil {

    /**
     * Tries the plain library first, then libName_<abi> for each ABI the device reports in
     * preference order, and finally libName_armeabi, throwing a new UnsatisfiedLinkError only if
     * that last try fails. For example, libName "foo" on a device reporting arm64-v8a then
     * armeabi-v7a tries foo, foo_arm64-v8a, foo_armeabi-v7a, then foo_armeabi.
     */
    public static void loadLibrary(String libName) throws UnsatisfiedLinkError {
        try {
            System.loadLibrary(libName);
        } catch (UnsatisfiedLinkError e) {
            String[] supportedAbis = null;
            // SUPPORTED_ABIS exists from API 21, and older devices fall back to the single CPU_ABI
            // value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                supportedAbis = Build.SUPPORTED_ABIS;
            }
            if (supportedAbis == null) {
                //noinspection deprecation
                supportedAbis = new String[] {Build.CPU_ABI};
            }

            boolean loadSuccess = false;
            for (String abi : supportedAbis) {
                try {
                    System.loadLibrary(libName + "_" + abi);
                    loadSuccess = true;
                } catch (UnsatisfiedLinkError e1) {
                    e1.printStackTrace();
                }
                // Stops at the first ABI variant that loads, so only one copy gets loaded.
                if (loadSuccess) {
                    break;
                }
            }

            if (!loadSuccess) {
                try {
                    System.loadLibrary(libName + "_armeabi");
                } catch (UnsatisfiedLinkError e1) {
                    throw new UnsatisfiedLinkError("Can not load " + libName
                            + " library. \n");
                }
            }
        }
    }

    public static <Params, Progress, Result> void executeAsyncTask(AsyncTask<Params, Progress, Result> task,
                                                                   Params... params) {
        // Up to API 10 execute already runs tasks in parallel, but from API 11 it is serial, so
        // the thread pool executor is requested explicitly to keep tasks concurrent.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            task.execute(params);
        } else {
            //noinspection unchecked
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }
    }

    public static String getProcessName(Context context) {
        return getProcessByAM(context);
    }

    /**
     * Returns true when this process's name equals the application's default process name, and
     * false when the lookup gives null.
     */
    public static boolean inMainProcess(Context context) {
        return TextUtils.equals(context.getApplicationInfo().processName, getProcessName(context));
    }

    private static String getProcessFromFile() {

        // Reads the first line of /proc/<pid>/cmdline, and trim strips trailing NUL bytes; an
        // IOException yields null.
        int pid = android.os.Process.myPid();
        File mapsFile = new File("/proc/" + pid + "/cmdline");
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(mapsFile));
            return reader.readLine().trim();
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String getProcessByAM(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans running processes for this pid, retrying once after a 100 ms sleep when the list
        // is null or has no match, and returns null after two failed passes.
        for (int workCount = 0; workCount < 2; workCount++) {

            String processName = null;
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            if (processInfos != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                    if (processInfo.pid == android.os.Process.myPid()) {
                        processName = processInfo.processName;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Any Throwable from startService is logged and swallowed, so callers get no signal that the
     * start failed.
     */
    public static void safeStartService(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (Throwable e) {
            YsfLog.i("service", "start service: " + intent.getComponent() + "error: " + e);
            e.printStackTrace();
        }
    }

}
