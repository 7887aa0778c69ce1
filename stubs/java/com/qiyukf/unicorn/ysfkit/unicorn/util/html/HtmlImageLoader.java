package com.qiyukf.unicorn.ysfkit.unicorn.util.html;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Stand-in for the customer-service kit's picture source for HTML text. */
public interface HtmlImageLoader {
    void loadImage(String url, Callback callback);

    void loadVideoImage(String url, Callback callback);

    Drawable getDefaultDrawable();

    Drawable getErrorDrawable();

    int getMaxWidth();

    boolean fitWidth();

    interface Callback {
        void onLoadComplete(Bitmap bitmap);

        void onLoadFailed();
    }
}
