package com.qiyukf.unicorn.ysfkit.uikit.common.ui.imageview;

/** Stand-in for the customer-service kit's picture gestures the screen reacts to. */
public interface ImageGestureListener {
    void onImageGestureSingleTapConfirmed();

    void onImageGestureLongPress();

    void onImageGestureFlingDown();
}
