package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for the NetEase IM kit's zoomable picture: pinch to zoom (1x to 5x), drag when zoomed,
 * double tap toggles 2x; a single tap, long press or downward fling goes to the listener.
 */
public class MultiTouchZoomableImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private ImageGestureListener listener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public MultiTouchZoomableImageView(Context context) {
        this(context, null);
    }

    public MultiTouchZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoom(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onImageGestureSingleTapConfirmed();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoom(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) {
                    listener.onImageGestureLongPress();
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    matrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (scale <= 1f && vy > Math.abs(vx) && listener != null) {
                    listener.onImageGestureFlingDown();
                }
                return true;
            }
        });
    }

    public void setImageGestureListener(ImageGestureListener l) {
        listener = l;
    }

    private void zoom(float factor, float fx, float fy) {
        float next = Math.max(1f, Math.min(5f, scale * factor));
        factor = next / scale;
        scale = next;
        if (scale == 1f) {
            matrix.reset();
        } else {
            matrix.postScale(factor, factor, fx, fy);
        }
        apply();
    }

    private void apply() {
        if (scale == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            Matrix base = new Matrix(getImageMatrix());
            base.postConcat(matrix);
            matrix.set(base);
            setScaleType(ScaleType.MATRIX);
        }
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
