package com.qiyukf.unicorn.ysfkit.uikit.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stand-in for the customer-service kit's emoji table: the app's emoji, as the IM kit keeps them. */
public class EmojiManager {

    public static int getDisplayCount() {
        return com.netease.nim.uikit.business.session.emoji.EmojiManager.getDisplayCount();
    }

    public static String getDisplayText(int index) {
        return com.netease.nim.uikit.business.session.emoji.EmojiManager.getDisplayText(index);
    }

    public static Drawable getDisplayDrawable(Context context, int index) {
        return com.netease.nim.uikit.business.session.emoji.EmojiManager.getDisplayDrawable(context, index);
    }

    public static Drawable getDrawable(Context context, String text) {
        return com.netease.nim.uikit.business.session.emoji.EmojiManager.getDrawable(context, text);
    }
}
