/*
 * Shows one image full screen in a zoomable view, taking it from the "path" extra as a local file
 * or, when that is empty, from the "url" extra. Glide decodes the source into a bitmap, and a
 * custom target places it in the MultiTouchZoomableImageView. A single tap leaves the screen the
 * same way as the back key, with the exit animation turned off.
 */
package com.netease.nim.uikit.common.media.imagepicker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elvishew.xlog.XLog;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.imageview.ImageGestureListener;
import com.netease.nim.uikit.common.ui.imageview.MultiTouchZoomableImageView;

import java.io.File;

/**
 * 描    述：大图预览
 */
public class BigImageActivity extends UI {
    private MultiTouchZoomableImageView zoomImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
        // Runs after setContentView, since it looks up the zoom view in the inflated layout.
        init();
    }

    private void init() {
        zoomImageView = findViewById(R.id.zoom_image_view);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String path = bundle.getString("path");
                // TextUtils.isEmpty is true for both null and an empty string, so a missing path
                // also falls back to the URL.
                if (TextUtils.isEmpty(path)) {
                    String url = bundle.getString("url");
                    // The catch only covers exceptions thrown while the request is built and
                    // started; failures during the asynchronous load are reported to the target,
                    // not here.
                    try {
                        Glide.with(this)
                                .asBitmap()
                                .load(url)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        // The no-argument CustomTarget requests the original size,
                                        // so the bitmap is not scaled down to the view's size
                                        // before zooming.
                                        zoomImageView.setImageBitmap(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                    } catch (Exception e) {
                        XLog.e("捕获到异常：" + e);
                    }
                } else {
                    try {
                        Glide.with(this)
                                .asBitmap()
                                .load(Uri.fromFile(new File(path)))
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        zoomImageView.setImageBitmap(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                    } catch (Exception e) {
                        XLog.e("捕获到异常：" + e);
                    }
                }
            }
        }
        // Registered even when there are no extras, so a tap still closes an empty screen.
        zoomImageView.setImageGestureListener(new ImageGestureListener() {
            @Override
            public void onImageGestureSingleTapConfirmed() {
                BigImageActivity.this.onBackPressed();
            }

            @Override
            public void onImageGestureFlingDown() {
            }

            @Override
            public void onImageGestureLongPress() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super, which finishes the activity, so the finish runs with no exit
        // animation.
        overridePendingTransition(0, 0);
    }
}
