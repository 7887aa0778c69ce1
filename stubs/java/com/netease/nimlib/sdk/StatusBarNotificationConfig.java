package com.netease.nimlib.sdk;

import android.app.Activity;

/** Stand-in for the NetEase IM SDK's status-bar notification settings (plain values). */
public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    public int notificationColor;
    public boolean ring = true;
    public String notificationSound;
    public boolean vibrate = true;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public boolean hideContent;
    public boolean downTimeToggle;
    public String downTimeBegin;
    public String downTimeEnd;
    public boolean downTimeEnableNotification = true;
    public boolean titleOnlyShowAppName;
    public boolean showBadge = true;
    public String customTitleWhenTeamNameEmpty;
}
