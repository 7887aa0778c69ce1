/*
 * Assembles a new SDKOptions on each call, taking the screen size and storage paths from the given
 * context. A separate builder supplies the notification settings. getAppCacheDir, which is also
 * public, picks the root folder for the SDK's stored data.
 */
package com.galdarix.haibian.nimusage.config;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.haibian.R;
import com.galdarix.haibian.ui.splash.SplashActivity;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.io.File;
import java.io.IOException;

/**
 * Start-up options of the IM SDK.
 */
public class NimSDKOptionConfig {

    /**
     * thumbnailSize works out to half the shorter screen side; for example, a 1080 by 2340 pixel
     * screen gives 540.
     */
    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        // 新消息通知提醒托管给SDK，点击通知打开启动页
        options.statusBarNotificationConfig = loadStatusBarNotificationConfig();
        // 消息记录、图片、文件等的存放目录
        options.sdkStorageRootPath = getAppCacheDir(context);
        // 收到图片、视频消息时预先下载缩略图
        options.preloadAttach = true;
        // 缩略图边长取屏幕短边的一半
        options.thumbnailSize = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels) / 2;
        // 单聊、群聊消息已读回执
        options.sessionReadAck = true;
        options.enableTeamMsgAck = true;
        options.animatedImageThumbnailEnabled = true;
        options.asyncInitSDK = true;
        options.checkManifestConfig = false;
        return options;
    }

    private static StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // The same SplashActivity that vendor push taps open in DemoMixPushMessageHandler, so both
        // kinds of notification enter the app the same way.
        config.notificationEntrance = SplashActivity.class;
        config.notificationSmallIconId = R.mipmap.ic_launcher;
        config.notificationColor = 0xFF0888FF;
        config.ring = true;
        config.vibrate = true;
        config.showBadge = true;
        return config;
    }

    /**
     * The app's external cache folder, or its internal one where there is no external storage.
     */
    public static String getAppCacheDir(Context context) {
        // Three cases take the fallback: no external cache folder, a failed canonical path lookup,
        // or an empty result.
        String storageRootPath = null;
        try {
            File externalCache = context.getExternalCacheDir();
            if (externalCache != null) {
                // The canonical form resolves links and relative parts. It can throw IOException,
                // which is only logged before the fallback is used.
                storageRootPath = externalCache.getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(storageRootPath)) {
            storageRootPath = context.getCacheDir().getAbsolutePath();
        }
        return storageRootPath;
    }
}
