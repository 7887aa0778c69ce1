/*
 * Keeps a notification switch in an MMKV store whose id includes the signed-in IM account, so each
 * account on the device has its own value.
 */
package com.galdarix.haibian.nimusage.config;

import com.tencent.mmkv.MMKV;

/**
 * IM settings the user changes on the device, kept per IM account.
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "sb_notify_toggle";

    /**
     * New-message notifications are on until the user turns them off.
     */
    public static boolean getNotificationToggle() {
        return getPreferences().decodeBool(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static void setNotificationToggle(boolean on) {
        getPreferences().encode(KEY_NOTIFICATION_TOGGLE, on);
    }

    private static MMKV getPreferences() {
        // The account is read from the default store on every call, so after an account change the
        // next read already uses the new account's store.
        return MMKV.mmkvWithID("im_preferences." + MMKV.defaultMMKV().decodeString("user_im_accid", ""));
    }
}
