package com.netease.nimlib.sdk.settings;

import com.netease.nimlib.SDKCache;
import com.netease.nimlib.invocation.Result;
import com.netease.nimlib.sdk.InvocationFuture;

/** Stand-in for the NetEase IM SDK's settings: whether phones get pushes while a PC client is online. */
public class SettingsService {
    public boolean isMultiportPushOpen() {
        return SDKCache.isMultiportPushOpen();
    }

    public InvocationFuture<Void> updateMultiportPushConfig(boolean open) {
        SDKCache.setMultiportPushOpen(open);
        return Result.success(null);
    }
}
