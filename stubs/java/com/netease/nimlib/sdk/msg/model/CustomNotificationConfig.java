package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Stand-in for the NetEase IM SDK's per-notification switches. */
public class CustomNotificationConfig implements Serializable {
    public boolean enablePush = true;
    public boolean enablePushNick = false;
    public boolean enableUnreadCount = true;
}
