package com.qiyukf.unicorn.ysfkit.unicorn.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.unicorn.UnicornImpl;

import java.io.IOException;

/** Stand-in for the customer-service kit's picture helpers. */
public class ImageUtil {

    public static Bitmap getBitmapFromDrawableRes(int resId) {
        return BitmapFactory.decodeResource(UnicornImpl.getContext().getResources(), resId);
    }

    public static Bitmap getDefaultBitmapWhenGetFail() {
        return getBitmapFromDrawableRes(R.drawable.ysf_image_placeholder_fail);
    }

    /** Turns the picture upright as its file's EXIF orientation says. */
    public static Bitmap rotateBitmapInNeeded(String path, Bitmap bitmap) {
        if (bitmap == null || path == null) {
            return bitmap;
        }
        int degree;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: degree = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: degree = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: degree = 270; break;
                default: return bitmap;
            }
        } catch (IOException e) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
