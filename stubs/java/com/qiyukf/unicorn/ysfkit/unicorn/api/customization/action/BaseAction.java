package com.qiyukf.unicorn.ysfkit.unicorn.api.customization.action;

import android.graphics.Color;

import java.io.Serializable;

/**
 * Stand-in for the customer-service kit's entry of the input's action panel: an icon (resource or
 * URL), a title (resource or text) and what a tap does.
 */
public abstract class BaseAction implements Serializable {
    private final int iconResId;
    private final int titleId;
    private String title;
    private String imageUrl;
    private final int actionFontColor = Color.parseColor("#666666");

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    protected BaseAction(String imageUrl, String title) {
        this(0, 0);
        this.imageUrl = imageUrl;
        this.title = title;
    }

    public abstract void onClick();

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getActionFontColor() {
        return actionFontColor;
    }
}
