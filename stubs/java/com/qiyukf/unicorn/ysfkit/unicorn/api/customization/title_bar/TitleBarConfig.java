package com.qiyukf.unicorn.ysfkit.unicorn.api.customization.title_bar;

import java.io.Serializable;

/** Stand-in for the customer-service kit's title bar settings; 0 keeps the kit's own colour or icon. */
public class TitleBarConfig implements Serializable {
    public int titleBarRightTextColor;
    public int titleBarRightHumanBtnBack;
    public int titleBarRightEvaluatorBtnBack;
    public int titleBarRightQuitBtnBack;
}
