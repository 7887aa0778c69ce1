package com.qiyukf.unicorn.ysfkit.unicorn.util.file;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/** Stand-in for the customer-service kit's file name and size helpers. */
public class FileUtil {

    /** "512 B", "1.5 KB", "2.0 MB", "1.1 GB". */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /** The part after the last dot, "" when there is none. */
    public static String getExtensionName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot + 1);
    }

    public static String getMimeType(String name) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtensionName(name).toLowerCase(Locale.US));
        return mime == null ? "*/*" : mime;
    }
}
