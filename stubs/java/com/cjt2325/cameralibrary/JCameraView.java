// Stands in for the camera library's JCameraView (com.cjt2325.cameralibrary), which is not served:
// a plain camera device. It shows a dark preview with a back button and a capture button; while the
// screen is resumed, a tap on capture takes a frame of the preview's size (there is no sensor here,
// so the frame is blank) and hands it to the listener. There is no recorder: holding the capture
// button reports an error.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout {
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;

    private JCameraListener cameraListener;
    private ErrorListener errorListener;
    private ClickListener leftClickListener;
    private int features = BUTTON_STATE_BOTH;
    private boolean opened;
    private String saveVideoPath;
    private int mediaQuality;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        Button back = new Button(context);
        back.setText("\u2190");
        back.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        Button capture = new Button(context);
        capture.setText("\u25CF");
        capture.setOnClickListener(v -> capture());
        capture.setOnLongClickListener(v -> {
            if (features != BUTTON_STATE_ONLY_CAPTURE && errorListener != null) {
                errorListener.onError();
            }
            return true;
        });
        addView(capture, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    private void capture() {
        if (!opened || features == BUTTON_STATE_ONLY_RECORDER || cameraListener == null) {
            return;
        }
        Bitmap frame = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        cameraListener.captureSuccess(frame);
    }

    /**
     * This path and the quality below are only kept, since nothing is recorded; in the library
     * they choose where recorded video is saved and its bitrate.
     */
    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setFeatures(int state) {
        features = state;
    }

    public void setMediaQuality(int quality) {
        mediaQuality = quality;
    }

    public void setErrorLisenter(ErrorListener listener) {
        errorListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        cameraListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    public void onResume() {
        opened = true;
    }

    public void onPause() {
        opened = false;
    }
}
