/*
 * Static helpers that read device and app facts: external storage size and free space through
 * StatFs, total RAM parsed from /proc/meminfo, the default time zone and the locale, the Android
 * ID, the package version code and name, and a text name for a telephony network type. Each reader
 * catches its own failures and returns a fallback such as 0, -1, null or an empty string instead
 * of throwing. getTotalMemory relies on parseFile to find the MemTotal line and on getSize to turn
 * its number and unit into bytes.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qiyukf.unicorn.ysfkit.unicorn.log.YsfLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Returns {total bytes, available bytes} of external storage, each computed as a block count
     * times the block size; both are 0 when storage is not mounted or any call throws.
     */
    private static long[] getSdCardMemory() {
        long[] sdCardInfo = new long[2];
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdcardDir.getPath());
                long bSize;
                long bCount;
                long availBlocks;
                // From API 18 the long getters are used. Below it the int getters are used, but
                // their values are stored in long locals, so the products are computed in long and
                // do not wrap past 2 GB.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    bSize = sf.getBlockSizeLong();
                    bCount = sf.getBlockCountLong();
                    availBlocks = sf.getAvailableBlocksLong();
                    sdCardInfo[0] = bCount * bSize;
                    sdCardInfo[1] = availBlocks * bSize;
                } else {
                    bSize = sf.getBlockSize();
                    bCount = sf.getBlockCount();
                    availBlocks = sf.getAvailableBlocks();
                    sdCardInfo[0] = bCount * bSize;
                    sdCardInfo[1] = availBlocks * bSize;
                }
            } else {
                sdCardInfo[0] = 0;
                sdCardInfo[1] = 0;
            }
        } catch (Exception e) {
            YsfLog.e("AppUtils.getSdCardMemory", "is error", e);
            sdCardInfo[0] = 0;
            sdCardInfo[1] = 0;
        }
        return sdCardInfo;
    }

    /**
     * Returns MemTotal in bytes: 0 if the file or key is missing or parsing throws, and -1 if the
     * unit is not KB, MB or GB. For a line 'MemTotal:   2048 kB', parseFile yields '2048 kB',
     * upper-casing gives '2048 KB', and getSize returns 2048 * 1024 = 2097152. The method is
     * synchronized on the class, so concurrent callers read the file one at a time.
     */
    private synchronized static long getTotalMemory() {
        long total = 0;
        try {
            File file = new File("/proc/meminfo");
            String str = parseFile(file, "MemTotal");
            if (!TextUtils.isEmpty(str)) {
                // Upper-casing with a fixed locale lets a lower-case 'kB' suffix match the KB
                // check regardless of the device language.
                str = str.toUpperCase(Locale.US);
                if (str.endsWith("KB")) {
                    total = getSize(str, "KB", 1024);
                } else if (str.endsWith("MB")) {
                    total = getSize(str, "MB", 1024 * 1024);
                } else if (str.endsWith("GB")) {
                    total = getSize(str, "GB", 1024 * 1024 * 1024);
                } else {
                    total = -1;

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            logError("getTotalMemory error=" + e.getMessage());
        }

        return total;
    }

    /**
     * Returns the text after the first colon on the first line whose name before the colon equals
     * key, with the spaces around the colon dropped. Returns null if the file is absent, no line
     * matches, or reading fails; the reader is closed in finally on every path.
     */
    private static String parseFile(File file, final String key) {
        String ret = null;
        if (file.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file), 1024);
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    // Limit 2 splits only at the first colon, so a value that itself holds colons
                    // stays whole; a line without a colon gives one part and is skipped.
                    final String[] parts = Pattern.compile("\\s*:\\s*").split(line, 2);
                    if (parts != null && parts.length > 1) {
                        if (parts[0].equals(key)) {
                            ret = parts[1];
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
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
        return ret;
    }

    /**
     * Takes the text before the unit and multiplies its trimmed number by size, so '12 KB' gives
     * 12 * 1024. A non-numeric prefix throws NumberFormatException, which getTotalMemory catches.
     */
    private static long getSize(String str, String unit, int size) {
        String[] split = str.split(unit);
        return Long.parseLong(split[0].trim()) * size;
    }

    /**
     * Short, non-daylight display name of the default time zone.
     */
    private static String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * Language and country joined by an underscore, e.g. 'en_US'. When the locale has no country,
     * the result ends with a bare underscore, as in 'en_'.
     */
    private static String getCurrentLanguage(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale = configuration.locale;
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            e.printStackTrace();
            YsfLog.e("AppUtils", "get android id error, e=" + e.getMessage());
        }
        return androidId;
    }

    private static void logError(String s) {
        YsfLog.e("AppUtils", s);
    }

    /**
     * Returns the versionCode of this app's own package, or -1 if the lookup throws.
     * GET_ACTIVITIES also loads activity info, which is not read here.
     */
    public static int getVersionCode(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return pi.versionCode;
        } catch (Exception e) {
            YsfLog.e("get package name fail,threadId = {}, e={}", Thread.currentThread().getId() + e.getMessage());
        }
        return -1;
    }

    /**
     * Returns the versionName of this app's own package; it stays the empty string if the package
     * is not found.
     */
    public static String getVersionName(Context context) {
        String version = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Maps a TelephonyManager network type constant to its name, e.g. NETWORK_TYPE_LTE to 'LTE'.
     * NETWORK_TYPE_UNKNOWN and any value without a case both give 'UNKNOWN'.
     */
    private static String getNetworkType(int networkType) {
        String netType = "UNKNOWN";
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                netType = "UNKNOWN";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                netType = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                netType = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                netType = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                netType = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                netType = "EVDO_0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                netType = "EVDO_A";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                netType = "1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                netType = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                netType = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                netType = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                netType = "IDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                netType = "EVDO_B";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                netType = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                netType = "EHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                netType = "HSPAP";
                break;
            case TelephonyManager.NETWORK_TYPE_GSM:
                netType = "GSM";
                break;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                netType = "TD_SCDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                netType = "IWLAN";
                break;
            default:
                break;
        }
        return netType;
    }
}
