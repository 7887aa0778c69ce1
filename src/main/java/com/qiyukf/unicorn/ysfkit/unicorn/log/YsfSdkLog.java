/*
 * Starts file logging for the SDK in the main or service process only, writing to the log storage
 * directory at INFO level when debugging, otherwise ERROR.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.log;

import android.util.Log;

import com.netease.nimlib.SDKState;
import com.qiyukf.unicorn.ysfkit.unicorn.util.storge.YsfStorageType;
import com.qiyukf.unicorn.ysfkit.unicorn.util.storge.YsfStorageUtil;

public class YsfSdkLog {
    private static final String LOG_FILE_NAME = "ysf_sdk.log";

    public static void init(boolean debug) {
        // Any other process returns here without setting up YsfLog.
        if (!SDKState.isMainProcess() && !SDKState.isServiceProcess()) return;
        final String path = YsfStorageUtil.getDirectoryByDirType(YsfStorageType.TYPE_LOG);
        // Only the service process logs stack traces.
        final boolean showStackTrace = SDKState.isServiceProcess();
        YsfLog.init(path, LOG_FILE_NAME, debug ? Log.INFO : Log.ERROR, showStackTrace);
    }
}
