package com.netease.nim.uikit.common.util.string;

import android.util.Patterns;

import java.util.regex.Pattern;

/** Stand-in for the NetEase IM kit's link patterns. */
public class LinkSpannableUtils {
    public static final Pattern EMAIL = Patterns.EMAIL_ADDRESS;
    /** http(s) addresses and bare www./domain addresses. */
    public static final Pattern WEB_URL_DCM = Pattern.compile(
            "((https?)://|www\\.)[\\w\\-]+(\\.[\\w\\-]+)+([\\w\\-.,@?^=%&:/~+#]*[\\w\\-@?^=%&/~+#])?",
            Pattern.CASE_INSENSITIVE);
}
