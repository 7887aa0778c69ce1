package com.netease.nimlib;

/** Stand-in for the NetEase IM SDK's process roles: here the SDK runs in the app's one process. */
public class SDKState {
    public static boolean isMainProcess() {
        return true;
    }

    public static boolean isServiceProcess() {
        return true;
    }
}
