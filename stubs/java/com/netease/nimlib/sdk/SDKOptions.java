package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/** Stand-in for the NetEase IM SDK's start-up options; the in-process store keeps them for reading. */
public class SDKOptions {
    public String appKey;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public UserInfoProvider userInfoProvider;
    public String sdkStorageRootPath;
    public boolean preloadAttach = true;
    public int thumbnailSize = 350;
    public boolean sessionReadAck;
    public boolean enableTeamMsgAck;
    public boolean teamNotificationMessageMarkUnread;
    public boolean animatedImageThumbnailEnabled;
    public boolean asyncInitSDK;
    public boolean reducedIM;
    public boolean checkManifestConfig;
    public boolean improveSDKProcessPriority = true;
    public boolean shouldConsiderRevokedMessageUnreadCount;
    public boolean disableAwake;
    public MixPushConfig mixPushConfig;
}
