package com.qiyukf.unicorn.ysfkit.unicorn.api;

import com.qiyukf.unicorn.ysfkit.unicorn.api.customization.title_bar.TitleBarConfig;

import java.io.Serializable;

/** Stand-in for the customer-service kit's options; the listener is not kept when they are saved. */
public class YSFOptions implements Serializable {
    public UICustomization uiCustomization;
    public TitleBarConfig titleBarConfig;
    public transient OnMessageItemClickListener onMessageItemClickListener;
}
