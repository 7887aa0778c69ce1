package com.qiyukf.unicorn.ysfkit.unicorn.util;

import java.util.List;

/** Stand-in for the customer-service kit's list helper. */
public class ListUtils {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
