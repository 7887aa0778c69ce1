package com.qiyukf.unicorn.ysfkit.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the customer-service kit's zoomable picture: the bitmap is fitted to the view and
 * can be scaled (1x to 5x) and moved within its bounds; while zoomed the pager does not page.
 */
public class BaseZoomableImageView extends AppCompatImageView {
    protected final Matrix matrix = new Matrix();
    protected float scale = 1f;
    protected ImageGestureListener gestureListener;
    protected ViewPager viewPager;
    private Bitmap bitmap;

    public BaseZoomableImageView(Context context) {
        this(context, null);
    }

    public BaseZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        scale = 1f;
        fit();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void clear() {
        bitmap = null;
        setImageDrawable(null);
    }

    public void setImageGestureListener(ImageGestureListener listener) {
        gestureListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scale = 1f;
        fit();
    }

    private void fit() {
        matrix.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    protected void zoom(float factor, float x, float y) {
        float target = Math.max(1f, Math.min(5f, scale * factor));
        if (target == 1f) {
            scale = 1f;
            fit();
        } else {
            matrix.postScale(target / scale, target / scale, x, y);
            scale = target;
            setImageMatrix(matrix);
        }
        if (viewPager != null) {
            viewPager.requestDisallowInterceptTouchEvent(scale > 1f);
        }
    }

    protected void pan(float dx, float dy) {
        if (scale > 1f) {
            matrix.postTranslate(dx, dy);
            setImageMatrix(matrix);
        }
    }
}
