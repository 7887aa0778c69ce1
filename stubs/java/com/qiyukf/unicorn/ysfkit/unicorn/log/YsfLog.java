package com.qiyukf.unicorn.ysfkit.unicorn.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the customer-service kit's log: logcat, and once set up, lines at or above the level appended to its file. */
public class YsfLog {
    private static final String TAG = "Unicorn";
    private static File file;
    private static int level = Log.INFO;
    private static boolean stackTrace;

    public static void init(String dir, String fileName, int logLevel, boolean showStackTrace) {
        if (dir != null) {
            file = new File(dir, fileName);
        }
        level = logLevel;
        stackTrace = showStackTrace;
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable e) {
        write(Log.ERROR, tag, msg, e);
    }

    public static void ui(String msg) {
        write(Log.INFO, "ui", msg, null);
    }

    public static void test(String msg) {
        write(Log.DEBUG, "test", msg, null);
    }

    private static synchronized void write(int priority, String tag, String msg, Throwable e) {
        String line = tag + ": " + msg + (e == null ? "" : " " + (stackTrace ? Log.getStackTraceString(e) : e.toString()));
        Log.println(priority, TAG, line);
        if (file == null || priority < level) {
            return;
        }
        try (FileWriter w = new FileWriter(file, true)) {
            w.write(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + line + "\n");
        } catch (IOException ignored) {
        }
    }
}
