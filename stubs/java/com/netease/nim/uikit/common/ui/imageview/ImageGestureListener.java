package com.netease.nim.uikit.common.ui.imageview;

/** Stand-in for the NetEase IM kit's callbacks of the zoomable picture. */
public interface ImageGestureListener {
    void onImageGestureSingleTapConfirmed();

    void onImageGestureLongPress();

    void onImageGestureFlingDown();
}
