package com.qiyukf.unicorn.ysfkit.unicorn.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.qiyukf.unicorn.ysfkit.unicorn.UnicornImpl;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ScreenUtils;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the customer-service kit's picture decoder: sampled down to about the screen's size. */
public class YsfBitmapDecoder {

    public static Bitmap decodeSampledForDisplay(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inSampleSize = sampleSize(o.outWidth, o.outHeight);
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, o);
    }

    public static Bitmap decodeSampledForDisplay(Uri uri) {
        try (InputStream in = UnicornImpl.getContext().getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    static int sampleSize(int width, int height) {
        int maxW = Math.max(ScreenUtils.getScreenWidth(), 1);
        int maxH = Math.max(ScreenUtils.getScreenHeight(), 1);
        int sample = 1;
        while (width / (sample * 2) >= maxW || height / (sample * 2) >= maxH) {
            sample *= 2;
        }
        return sample;
    }
}
