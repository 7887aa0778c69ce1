package com.netease.nim.uikit.common;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the NetEase IM kit's toast helper. */
public class ToastHelper {
    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
