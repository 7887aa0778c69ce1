package com.netease.nim.uikit.common.badger;

/** Stand-in for the NetEase IM kit's launcher-icon badge: keeps the number (no launcher here). */
public class Badger {
    private static int count;

    public static void updateBadgerCount(int unreadCount) {
        count = Math.max(0, Math.min(unreadCount, 99));
    }

    public static int getBadgerCount() {
        return count;
    }
}
