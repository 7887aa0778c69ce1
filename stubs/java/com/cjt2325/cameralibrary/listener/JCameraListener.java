// Stands in for the camera library's JCameraListener (com.cjt2325.cameralibrary.listener): a picture
// taken, or a video recorded with its first frame.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
