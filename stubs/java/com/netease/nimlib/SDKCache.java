package com.netease.nimlib;

import android.content.Context;

import com.netease.nimlib.invocation.NotificationCenter;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's process-wide state: context, options, the logged-in account,
 * connection status, the account's other online clients and the notification switches.
 */
public final class SDKCache {
    private static Context context;
    private static SDKOptions options = new SDKOptions();
    private static String account;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static final List<OnlineClient> otherClients = new ArrayList<>();
    private static boolean notificationEnabled = true;
    private static boolean multiportPushOpen = true;
    private static UserInfoProvider ysfUserProvider;

    private SDKCache() {
    }

    public static void init(Context ctx, SDKOptions sdkOptions) {
        context = ctx == null ? null : ctx.getApplicationContext();
        options = sdkOptions == null ? new SDKOptions() : sdkOptions;
    }

    public static Context getContext() {
        return context;
    }

    public static SDKOptions getOptions() {
        return options;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    public static StatusCode getStatus() {
        return status;
    }

    /** Changes the connection status and tells the online-status observers. */
    public static void setStatus(StatusCode code) {
        if (status == code) {
            return;
        }
        status = code;
        NotificationCenter.notify(NotificationCenter.ONLINE_STATUS, code);
    }

    public static List<OnlineClient> getOtherClients() {
        return new ArrayList<>(otherClients);
    }

    /** What the IM server pushes when another client of this account logs in or out. */
    public static void setOtherClients(List<OnlineClient> clients) {
        otherClients.clear();
        if (clients != null) {
            otherClients.addAll(clients);
        }
        NotificationCenter.notify(NotificationCenter.OTHER_CLIENTS, getOtherClients());
    }

    public static boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public static void setNotificationEnabled(boolean on) {
        notificationEnabled = on;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return options.statusBarNotificationConfig;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig config) {
        options.statusBarNotificationConfig = config;
    }

    public static boolean isMultiportPushOpen() {
        return multiportPushOpen;
    }

    public static void setMultiportPushOpen(boolean open) {
        multiportPushOpen = open;
    }

    /** The customer-service kit's user cards (its staff), set when that kit starts. */
    public static UserInfoProvider getYsfUserPorvider() {
        return ysfUserProvider;
    }

    public static void setYsfUserProvider(UserInfoProvider provider) {
        ysfUserProvider = provider;
    }
}
