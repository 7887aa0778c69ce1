package com.qiyukf.unicorn.ysfkit.unicorn.mediaselect.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Load images into the View.
 */
public interface ImageEngine {

    /**
     * Load a thumbnail
     *
     * @param context     {@link Context}
     * @param resize      resize in dp.
     * @param placeholder {@link Drawable} placeholder
     * @param imageView   The {@link ImageView} the image will be loaded into.
     * @param uri         Image Uri
     */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /**
     * Load image
     *
     * @param context     {@link Context}
     * @param resize     resize in dp.
     * @param placeholder placeholder resource
     * @param imageView   The {@link ImageView} the image will be loaded into.
     * @param uri         Image Uri
     */
    void loadImage(Context context, int resize, int placeholder, ImageView imageView, Uri uri);

    /**
     * Load a gif thumbnail (smaller than a certain size to reduce memory overhead)
     *
     * @param context     {@link Context}
     * @param resize     resize in dp.
     * @param placeholder {@link Drawable} placeholder
     * @param imageView   The {@link ImageView} the image will be loaded into.
     * @param uri         Image Uri
     */
    void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /**
     * Load a gif
     *
     * @param context     {@link Context}
     * @param resize     resize in dp.
     * @param placeholder placeholder resource
     * @param imageView   The {@link ImageView} the image will be loaded into.
     * @param uri         Image Uri
     */
    void loadGifImage(Context context, int resize, int placeholder, ImageView imageView, Uri uri);

    /**
     * Is support load animate gif
     *
     * @return true if supported, otherwise false
     */
    boolean supportAnimatedGif();
}
