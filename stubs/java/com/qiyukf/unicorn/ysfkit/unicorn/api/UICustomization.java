package com.qiyukf.unicorn.ysfkit.unicorn.api;

import java.io.Serializable;

/**
 * Stand-in for the customer-service kit's look settings; 0 (or false) leaves the kit's default.
 * titleBarStyle 1 is the dark bar; screenOrientation 1 landscape, 2 sensor, else portrait.
 */
public class UICustomization implements Serializable {
    public boolean titleCenter;
    public int avatarShape;
    public boolean isShowTitleAvatar;
    public int screenOrientation;
    public int titleBackgroundResId;
    public int titleBackgroundColor;
    public int titleBackBtnIconResId;
    public int titleBarStyle;
    public int robotBtnTextColor;
    public int robotBtnBack;
    public int msgItemBackgroundLeft;
    public int msgItemBackgroundRight;
}
