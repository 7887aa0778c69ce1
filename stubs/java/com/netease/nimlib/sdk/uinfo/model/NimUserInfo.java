package com.netease.nimlib.sdk.uinfo.model;

/** Stand-in for the NetEase IM SDK's user card as the IM server keeps it (with an app extension). */
public interface NimUserInfo extends UserInfo {
    String getExtension();
}
