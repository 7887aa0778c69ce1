package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for Tencent Bugly's crash reporting, a service that can't be had here (the real
 * library uploads to its servers as soon as it starts). It keeps the strategy the app sets and
 * logs uncaught exceptions locally before handing them on to the previous handler.
 */
public class CrashReport {
    private static UserStrategy strategy;

    /**
     * appId and isDebug are ignored here, unlike Bugly, which reports crashes under appId and
     * prints its own detailed log when isDebug is set.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy userStrategy) {
        strategy = userStrategy;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Log.e("CrashReport", "crash in " + thread.getName() + " (" + strategy.getAppVersion() + ")", e);
            if (previous != null) previous.uncaughtException(thread, e);
        });
    }

    public static class UserStrategy {
        private String appChannel;
        private String appVersion;
        private String appPackageName;

        public UserStrategy(Context context) {
        }

        public String getAppChannel() { return appChannel; }
        public void setAppChannel(String appChannel) { this.appChannel = appChannel; }
        public String getAppVersion() { return appVersion; }
        public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
        public String getAppPackageName() { return appPackageName; }
        public void setAppPackageName(String appPackageName) { this.appPackageName = appPackageName; }
    }
}
