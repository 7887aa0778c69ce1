package com.netease.nimlib.util;

import java.util.UUID;

/** Stand-in for the NetEase IM SDK's string helpers. */
public class StringUtil {
    /** A random UUID in its 36-character form. */
    public static String get36UUID() {
        return UUID.randomUUID().toString();
    }
}
