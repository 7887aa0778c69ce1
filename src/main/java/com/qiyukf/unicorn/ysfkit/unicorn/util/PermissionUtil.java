/*
 * Checks whether this app's package holds one permission, or every permission in an array, by
 * asking PackageManager with the package name. Both overloads return false for a null context or a
 * missing PackageManager.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PermissionUtil {
    public static boolean checkPermission(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }

        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }

        String packageName = context.getApplicationInfo().packageName;
        if (pm.checkPermission(permission, packageName) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        return true;
    }

    /**
     * Returns false at the first permission that is not granted; an empty array skips the loop and
     * returns true.
     */
    public static boolean checkPermission(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }

        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }

        String packageName = context.getApplicationInfo().packageName;
        for (String permission : permissions) {
            if (pm.checkPermission(permission, packageName) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }
}
