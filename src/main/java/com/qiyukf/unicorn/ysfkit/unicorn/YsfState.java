/*
 * Records which Android process the code runs in, as bit flags in a static tag. determineProcess
 * compares the current process name with the app's main process name and with the process declared
 * for NimService. Call it before isMainProcess or isServiceProcess, since both return false while
 * the tag is still zero.
 */
package com.qiyukf.unicorn.ysfkit.unicorn;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.netease.nimlib.service.NimService;
import com.qiyukf.unicorn.ysfkit.unicorn.log.YsfLog;
import com.qiyukf.unicorn.ysfkit.unicorn.util.SystemUtil;

public class YsfState {

    private static final int PROCESS_MAIN = 1;

    private static final int PROCESS_SERVICE = 2;

    /**
     * Bit set of PROCESS_MAIN and PROCESS_SERVICE; holds 3 when NimService shares the main
     * process.
     */
    private static int processTag;

    private static String chattingAccount = "";

    private static int kickedClientType;

    private static boolean userPresent;

    private static boolean serviceActive;

    private static boolean serviceBound;


    public static boolean isMainProcess() {
        return (processTag & PROCESS_MAIN) != 0;
    }

    public static boolean isServiceProcess() {
        return (processTag & PROCESS_SERVICE) != 0;
    }

    public static void determineProcess(Context context) {
        String mainProcessName = context.getApplicationInfo().processName;
        String ysfProcessName = getServiceProcessName(context);
        String curProcessName = SystemUtil.getProcessName(context);
        if (TextUtils.equals(curProcessName, mainProcessName)) {
            setProcessTag(PROCESS_MAIN);
        }
        // Checked separately, not else-if, so one process can carry both flags.
        if (TextUtils.equals(curProcessName, ysfProcessName)) {
            setProcessTag(PROCESS_SERVICE);
        }
    }

    private static String getServiceProcessName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getServiceInfo(new ComponentName(context, NimService.class), PackageManager.GET_META_DATA).processName;
        } catch (PackageManager.NameNotFoundException e) {
            YsfLog.e("getServiceProcessName is error", "", e);
        }
        // Returned when the service lookup fails and the error is logged.
        return null;
    }

    private static void setProcessTag(int processTag) {
        // OR keeps flags set by earlier calls.
        YsfState.processTag |= processTag;
    }

}
