package com.qiyukf.unicorn.ysfkit.unicorn.api;

import android.graphics.Bitmap;

/** Stand-in for the customer-service kit's image load callback, called on the main thread. */
public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
