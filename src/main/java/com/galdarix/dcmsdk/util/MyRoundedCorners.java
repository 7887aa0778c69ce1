/*
 * Glide bitmap transformation that rounds either the two top corners or the two bottom corners of
 * an image with one radius. transform picks the four corner radii. equals, hashCode and
 * updateDiskCacheKey all depend on both the radius and the side flag, so Glide caches top-rounded
 * and bottom-rounded results separately.
 */
package com.galdarix.dcmsdk.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

/**
 * 进行glide加载图片圆角的处理，用于自定义圆角的处理 上半部分圆角还是下半部分圆角
 */
public final class MyRoundedCorners extends BitmapTransformation {
    private static final String ID = MyRoundedCorners.class.getName();
    /**
     * The class-name bytes are written first into the disk cache key, which keeps this
     * transformation's entries apart from other transformations.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    //圆角
    private final int roundingRadius;
    private final boolean isTopRadius;

    /**
     * @param roundingRadius 圆角半径
     * @param isTopRadius    true:上边圆角  false:下边圆角
     */
    public MyRoundedCorners(int roundingRadius, boolean isTopRadius) {
        // A radius of zero or below throws IllegalArgumentException.
        Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        this.roundingRadius = roundingRadius;
        this.isTopRadius = isTopRadius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Radii are passed as top-left, top-right, bottom-right, bottom-left. Radius 12 with
        // isTopRadius true gives 12, 12, 0, 0; with false it gives 0, 0, 12, 12.
        int leftTop = isTopRadius ? roundingRadius : 0;
        int leftBottom = isTopRadius ? 0 : roundingRadius;
        return TransformationUtils.roundedCorners(pool, toTransform, leftTop, leftTop, leftBottom, leftBottom);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MyRoundedCorners
                && roundingRadius == ((MyRoundedCorners) o).roundingRadius
                && isTopRadius == ((MyRoundedCorners) o).isTopRadius;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(-1349157755, Util.hashCode(roundingRadius, Util.hashCode(isTopRadius)));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Writes the same four radii as transform, in the same order, each as one byte.
        byte radiusData = (byte) (isTopRadius ? roundingRadius : 0);
        byte[] data = new byte[]{radiusData, radiusData,
                (byte) (isTopRadius ? 0 : roundingRadius),
                (byte) (isTopRadius ? 0 : roundingRadius)};
        messageDigest.update(data);
    }
}
