/*
 * The kit's own loader hands requests to the image loader the app supplies at init. This one does
 * the loading itself: http(s) urls through one OkHttpClient made on first use, content URIs
 * through the content resolver, and any other string read as a file path. Work runs on two pool
 * threads and results come back on the main thread.
 */
package com.qiyukf.unicorn.ysfkit.uikit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.netease.nimlib.invocation.NotificationCenter;
import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.unicorn.UnicornImpl;
import com.qiyukf.unicorn.ysfkit.unicorn.api.ImageLoaderListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the customer-service kit's picture loader: http(s) over OkHttp, content and file
 * URIs and plain paths, decoded down to the asked size, kept in a small memory cache; results come
 * on the main thread.
 */
public class ImageLoaderKit {
    private static final ExecutorService pool = Executors.newFixedThreadPool(2);
    private static final LruCache<String, Bitmap> cache = new LruCache<>(24);
    private static OkHttpClient client;

    public static void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, imageView.getWidth(), imageView.getHeight());
    }

    public static void displayImage(final String url, final ImageView imageView, int width, int height) {
        imageView.setTag(R.id.ysf_image_loader_url, url);
        loadBitmap(url, width, height, new ImageLoaderListener() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                if (url != null && url.equals(imageView.getTag(R.id.ysf_image_loader_url))) {
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Throwable e) {
            }
        });
    }

    public static void loadBitmap(String url, ImageLoaderListener listener) {
        loadBitmap(url, 0, 0, listener);
    }

    public static void loadBitmap(final String url, final int width, final int height, final ImageLoaderListener listener) {
        Bitmap cached = url == null ? null : cache.get(url);
        if (cached != null) {
            NotificationCenter.runOnMain(() -> done(listener, cached, null));
            return;
        }
        pool.execute(() -> {
            Bitmap bitmap = null;
            Throwable error = null;
            try {
                bitmap = fetch(url, width, height);
            } catch (IOException | RuntimeException e) {
                error = e;
            }
            final Bitmap result = bitmap;
            final Throwable failure = error != null ? error : new IOException("cannot decode " + url);
            NotificationCenter.runOnMain(() -> done(listener, result, failure));
        });
    }

    /** From the cache; off the main thread, fetched when not cached. */
    public static Bitmap loadBitmapSync(String url, int width, int height) {
        Bitmap cached = url == null ? null : cache.get(url);
        if (cached != null || Looper.myLooper() == Looper.getMainLooper()) {
            return cached;
        }
        try {
            return fetch(url, width, height);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static Bitmap loadUnicornHeadSync(String url) {
        return loadBitmapSync(url, 0, 0);
    }

    private static void done(ImageLoaderListener listener, Bitmap bitmap, Throwable error) {
        if (listener == null) {
            return;
        }
        if (bitmap != null) {
            listener.onLoadComplete(bitmap);
        } else {
            listener.onLoadFailed(error);
        }
    }

    private static Bitmap fetch(String url, int width, int height) throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("no url");
        }
        byte[] bytes;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme();
        if (scheme.startsWith("http")) {
            synchronized (ImageLoaderKit.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
            }
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                bytes = response.body().bytes();
            }
        } else {
            try (InputStream in = scheme.equals("content")
                    ? UnicornImpl.getContext().getContentResolver().openInputStream(uri)
                    : new FileInputStream(scheme.equals("file") ? uri.getPath() : url)) {
                if (in == null) {
                    throw new IOException("cannot open " + url);
                }
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int r; (r = in.read(buf)) > 0; ) {
                    out.write(buf, 0, r);
                }
                bytes = out.toByteArray();
            }
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);
        int sample = 1;
        while (width > 0 && height > 0 && o.outWidth / (sample * 2) >= width && o.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);
        if (bitmap != null) {
            cache.put(url, bitmap);
        }
        return bitmap;
    }
}
