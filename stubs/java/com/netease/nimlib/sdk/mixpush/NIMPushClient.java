package com.netease.nimlib.sdk.mixpush;

/** Stand-in for the NetEase IM SDK's vendor push client: keeps the handler; no vendor push runs here. */
public class NIMPushClient {
    private static MixPushMessageHandler handler;

    public static void registerMixPushMessageHandler(MixPushMessageHandler h) {
        handler = h;
    }

    public static MixPushMessageHandler getMixPushMessageHandler() {
        return handler;
    }
}
