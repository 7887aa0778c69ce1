package com.qiyukf.unicorn.ysfkit.unicorn.util;

import android.os.Build;

/** Stand-in for the customer-service kit's platform check: Android 10 (Q) or later, with scoped storage. */
public class SDKhelper {
    public static boolean isHighAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
