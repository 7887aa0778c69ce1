package com.netease.nimlib.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.SDKCache;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the NetEase IM SDK's entry point. The SDK runs in the app's process with an
 * in-memory store (no network): services are created on first use and shared; init with a stored
 * login logs that account in again, as the SDK's auto-login does.
 */
public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * The account counts as logged in as soon as init returns, with no server check, whereas the
     * SDK's auto-login reaches LOGINED only after it connects.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        SDKCache.init(context, options);
        if (info != null && info.valid()) {
            SDKCache.setAccount(info.getAccount());
            SDKCache.setStatus(StatusCode.LOGINED);
        }
    }

    /** Services declared as interfaces, by the SDK class that implements each. */
    private static final Map<String, String> implementations = new HashMap<>();

    static {
        implementations.put("com.netease.nimlib.sdk.ysf.YsfService", "com.netease.nimlib.ysf.e.a");
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                Class<?> impl = clazz.isInterface() ? Class.forName(implementations.get(clazz.getName())) : clazz;
                java.lang.reflect.Constructor<?> c = impl.getDeclaredConstructor();
                c.setAccessible(true);
                service = c.newInstance();
            } catch (ReflectiveOperationException | NullPointerException e) {
                throw new IllegalArgumentException("no such service: " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    public static StatusCode getStatus() {
        return SDKCache.getStatus();
    }

    public static String getCurrentAccount() {
        return SDKCache.getAccount();
    }

    public static void toggleNotification(boolean on) {
        SDKCache.setNotificationEnabled(on);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        SDKCache.setNotificationConfig(config);
    }

    static boolean isLoggedIn() {
        return !TextUtils.isEmpty(SDKCache.getAccount()) && SDKCache.getStatus() == StatusCode.LOGINED;
    }
}
