/*
 * Bitmap helpers that overlay one image on another, place two images side by side or one above the
 * other, and rescale an image. mergeBitmap, mergeBitmap_LR and mergeBitmap_TB return null when
 * either input is null or recycled, while combineBitmap checks only for null. Each merge draws
 * into a new bitmap and leaves its inputs unchanged.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

public class BitmapUtil {


    /**
     * Draws frontBitmap stretched over the whole area of backBitmap; a 50x50 front on a 200x100
     * back is scaled to 200x100 and covers it fully.
     */
    public static Bitmap mergeBitmap(Bitmap backBitmap, Bitmap frontBitmap) {
        if (backBitmap == null || backBitmap.isRecycled()
                || frontBitmap == null || frontBitmap.isRecycled()) {
            return null;
        }
        // A mutable copy is needed because a Canvas can only draw into a mutable bitmap, and the
        // back input must stay untouched.
        Bitmap bitmap = backBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Rect baseRect = new Rect(0, 0, backBitmap.getWidth(), backBitmap.getHeight());//绘制的bitmap的范围
        Rect frontRect = new Rect(0, 0, frontBitmap.getWidth(), frontBitmap.getHeight());

        canvas.drawBitmap(frontBitmap, frontRect, baseRect, null);
        return bitmap;
    }

    /**
     * Draws background at the origin of a new ARGB_4444 bitmap of the same size, then draws
     * foreground unscaled at the center. For a 400x300 background and a 100x100 foreground the
     * offset is (150, 100). A foreground larger than the background gets negative offsets and is
     * cropped on every side.
     */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        if (background == null || foreground == null) {
            return null;
        }
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int fgWidth = foreground.getWidth();
        int fgHeight = foreground.getHeight();
        //create the new blank bitmap
        Bitmap newbmp = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_4444);
        Canvas cv = new Canvas(newbmp);
        //draw bg into
        cv.drawBitmap(background, 0, 0, null);//在 0，0坐标开始画入bg
        //draw fg into the center
        cv.drawBitmap(foreground, (bgWidth - fgWidth) / 2, (bgHeight - fgHeight) / 2, null);
        //save all clip
        cv.save();//保存
        cv.restore();
        return newbmp;
    }

    /**
     * Joins two bitmaps horizontally at a common height: the larger of the two heights when
     * isBaseMax is true, else the smaller. Only one side can differ from base, so only that side
     * is scaled, keeping its aspect ratio with the width truncated to int. For left 100x200 and
     * right 300x100 with isBaseMax true, base is 200, right becomes 600x200, and the result is
     * 700x200.
     */
    public static Bitmap mergeBitmap_LR(Bitmap leftBitmap, Bitmap rightBitmap, boolean isBaseMax) {
        if (leftBitmap == null || leftBitmap.isRecycled()
                || rightBitmap == null || rightBitmap.isRecycled()) {
            return null;
        }
        int base = 0;
        if (isBaseMax) {
            if (leftBitmap.getHeight() > rightBitmap.getHeight()) {
                base = leftBitmap.getHeight();
            } else {
                base = rightBitmap.getHeight();
            }
        } else {
            if (leftBitmap.getHeight() < rightBitmap.getHeight()) {
                base = leftBitmap.getHeight();
            } else {
                base = rightBitmap.getHeight();
            }
        }
        if (leftBitmap.getHeight() != base) {
            leftBitmap = Bitmap.createScaledBitmap(leftBitmap, (int) (leftBitmap.getWidth() * 1f / leftBitmap.getHeight() * base), base, false);
        } else if (rightBitmap.getHeight() != base) {
            rightBitmap = Bitmap.createScaledBitmap(rightBitmap, (int) (rightBitmap.getWidth() * 1f / rightBitmap.getHeight() * base), base, false);
        }
        int width = leftBitmap.getWidth() + rightBitmap.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, base, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect baseRect = new Rect(0, 0, leftBitmap.getWidth(), leftBitmap.getHeight());//绘制的bitmap的范围
        Rect frontRect = new Rect(0, 0, rightBitmap.getWidth(), rightBitmap.getHeight());
        // The right image fills the strip that starts at the left image's width.
        Rect rightR = new Rect(leftBitmap.getWidth(), 0, width, base);
        canvas.drawBitmap(leftBitmap, baseRect, baseRect, null);
        canvas.drawBitmap(rightBitmap, frontRect, rightR, null);
        return bitmap;
    }

    /**
     * Same scheme as mergeBitmap_LR, turned vertical: widths are matched to base, the scaled
     * height is truncated, and the bottom image is drawn below the top one. For top 200x100 and
     * bottom 100x100 with isBaseMax false, base is 100, top becomes 100x50, and the result is
     * 100x150.
     */
    public static Bitmap mergeBitmap_TB(Bitmap topBitmap, Bitmap bottomBitmap, boolean isBaseMax) {
        if (topBitmap == null || topBitmap.isRecycled()
                || bottomBitmap == null || bottomBitmap.isRecycled()) {
            return null;
        }
        int base = 0;
        if (isBaseMax) {
            if (topBitmap.getWidth() > bottomBitmap.getWidth()) {
                base = topBitmap.getWidth();
            } else {
                base = bottomBitmap.getWidth();
            }
        } else {
            if (topBitmap.getWidth() < bottomBitmap.getWidth()) {
                base = topBitmap.getWidth();
            } else {
                base = bottomBitmap.getWidth();
            }
        }
        if (topBitmap.getWidth() != base) {
            topBitmap = Bitmap.createScaledBitmap(topBitmap, base, (int) (topBitmap.getHeight() * 1f / topBitmap.getWidth() * base), false);
        } else if (bottomBitmap.getWidth() != base) {
            bottomBitmap = Bitmap.createScaledBitmap(bottomBitmap, base, (int) (bottomBitmap.getHeight() * 1f / bottomBitmap.getWidth() * base), false);
        }
        int height = topBitmap.getHeight() + bottomBitmap.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(base, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect topRect = new Rect(0, 0, topBitmap.getWidth(), topBitmap.getHeight());//绘制的bitmap的范围
        Rect bottomRect = new Rect(0, 0, bottomBitmap.getWidth(), bottomBitmap.getHeight());
        Rect bottomR = new Rect(0, topBitmap.getHeight(), base, height);
        canvas.drawBitmap(topBitmap, topRect, topRect, null);
        canvas.drawBitmap(bottomBitmap, bottomRect, bottomR, null);
        return bitmap;
    }

    /**
     * Scales bm to newWidth by newHeight through a filtered matrix, so the aspect ratio changes
     * when the two factors differ; e.g. 200x100 to 50x50 uses factors 0.25 and 0.5. A null input
     * is returned as null.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        if (bm == null) {
            return bm;
        }
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }


}
