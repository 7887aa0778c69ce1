package com.netease.nim.uikit.common.util;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;

/** Stand-in for the NetEase IM kit's thin wrapper over the SDK entry point. */
public class IMClientUtil {
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NIMClient.init(context, info, options);
    }

    public static <T> T getService(Class<T> clazz) {
        return NIMClient.getService(clazz);
    }

    public static StatusCode getStatus() {
        return NIMClient.getStatus();
    }

    public static void toggleNotification(boolean on) {
        NIMClient.toggleNotification(on);
    }
}
