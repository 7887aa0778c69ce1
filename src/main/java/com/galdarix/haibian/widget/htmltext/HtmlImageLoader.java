/*
 * Lets HtmlText fetch pictures without knowing how. HtmlText calls loadImage once for each
 * picture, and reads the placeholder, error drawable and width rules whenever it sizes a picture.
 */
package com.galdarix.haibian.widget.htmltext;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Loads the pictures of a text set by HtmlText.
 */
public interface HtmlImageLoader {

    /**
     * HtmlText posts both results to the TextView before changing it, so either method may be
     * called from any thread.
     */
    interface Callback {
        void onLoadComplete(Bitmap bitmap);

        /**
         * The picture is then shown as the error drawable, at the same sizing rules.
         */
        void onLoadFailed();
    }

    /**
     * @param type 1 for a picture standing on a line of its own, 0 for one inside a line of text
     */
    void loadImage(String url, Callback callback, int type);

    /**
     * Shown while loading.
     */
    Drawable getDefaultDrawable();

    /**
     * Shown when loading failed.
     */
    Drawable getErrorDrawable();

    /**
     * Widest a picture is drawn, in pixels; 0 or less leaves pictures at their own width.
     */
    int getMaxWidth();

    /**
     * Whether every picture is scaled to the max width, small ones enlarged too.
     */
    boolean fitWidth();
}
