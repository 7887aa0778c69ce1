package com.qiyukf.unicorn.ysfkit.unicorn.util;

import android.content.res.Resources;

/** Stand-in for the customer-service kit's screen metrics, from the display's own resources. */
public class ScreenUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        return dimen("status_bar_height");
    }

    public static int getNavBarHeight() {
        return dimen("navigation_bar_height");
    }

    private static int dimen(String name) {
        Resources r = Resources.getSystem();
        int id = r.getIdentifier(name, "dimen", "android");
        return id > 0 ? r.getDimensionPixelSize(id) : 0;
    }
}
