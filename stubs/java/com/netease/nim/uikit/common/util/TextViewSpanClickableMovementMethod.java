package com.netease.nim.uikit.common.util;

import android.text.method.LinkMovementMethod;

/** Stand-in for the NetEase IM kit's movement method that lets clickable spans in a message react. */
public class TextViewSpanClickableMovementMethod extends LinkMovementMethod {
    private static TextViewSpanClickableMovementMethod instance;

    public static TextViewSpanClickableMovementMethod getInstance() {
        if (instance == null) {
            instance = new TextViewSpanClickableMovementMethod();
        }
        return instance;
    }
}
