package com.netease.nim.uikit.common.util.file;

import java.util.Locale;

/** Stand-in for the NetEase IM kit's file helper. */
public class FileUtil {
    /** 512 gives "512B", 1536 gives "1.50KB", 3 MB gives "3.00MB". */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
