package com.netease.nim.uikit.common.media.imagepicker.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nim.uikit.common.media.model.GLImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the NetEase IM kit's media-store loader. Reads pictures and/or videos off the main
 * thread, newest first; the first album holds everything, then one album per folder. The albums
 * are also kept by ImagePicker for the grid screen.
 */
class MediaStoreDataSource extends AbsDataSource {
    private final FragmentActivity activity;
    private final ImagePickerOption.PickType type;

    MediaStoreDataSource(FragmentActivity activity, ImagePickerOption.PickType type) {
        this.activity = activity;
        this.type = type;
    }

    private boolean loaded;
    private boolean stopped;

    /**
     * Like the kit's cursor loader, albums are read again each time the screen comes back to the
     * front after the first load.
     */
    @Override
    public void reload() {
        if (!loaded) {
            loaded = true;
            activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_STOP) {
                    stopped = true;
                } else if (event == Lifecycle.Event.ON_START && stopped) {
                    stopped = false;
                    load();
                }
            });
        }
        load();
    }

    private void load() {
        ContentResolver resolver = activity.getContentResolver();
        String allName = activity.getString(R.string.nim_picker_all_media);
        new Thread(() -> {
            List<GLImage> all = new ArrayList<>();
            if (type != ImagePickerOption.PickType.Video) {
                query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, all);
            }
            if (type != ImagePickerOption.PickType.Image) {
                query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, all);
            }
            Collections.sort(all, (a, b) -> Long.compare(b.getAddTime(), a.getAddTime()));
            List<ImageFolder> folders = group(all, allName);
            new Handler(Looper.getMainLooper()).post(() -> {
                ImagePicker.getInstance().setImageFolders(folders);
                if (loadedListener != null) {
                    loadedListener.onImagesLoaded(folders);
                }
            });
        }).start();
    }

    private static void query(ContentResolver resolver, Uri uri, boolean video, List<GLImage> out) {
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED};
        Cursor c = resolver.query(uri, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (c == null) {
            return;
        }
        try {
            while (c.moveToNext()) {
                String path = c.getString(2);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                out.add(GLImage.Builder.newBuilder()
                        .setId(c.getLong(0))
                        .setName(c.getString(1))
                        .setPath(path)
                        .setSize(c.getLong(3))
                        .setWidth(c.getInt(4))
                        .setHeight(c.getInt(5))
                        .setMimeType(c.getString(6))
                        .setAddTime(c.getLong(7) * 1000)
                        .setDuration(video ? c.getLong(8) : 0)
                        .build());
            }
        } finally {
            c.close();
        }
    }

    private static List<ImageFolder> group(List<GLImage> all, String allName) {
        List<ImageFolder> folders = new ArrayList<>();
        if (all.isEmpty()) {
            return folders;
        }
        ImageFolder whole = new ImageFolder();
        whole.name = allName;
        whole.path = "/";
        whole.cover = all.get(0);
        whole.images.addAll(all);
        folders.add(whole);
        Map<String, ImageFolder> byDir = new LinkedHashMap<>();
        for (GLImage image : all) {
            File dir = new File(image.getPath()).getParentFile();
            String key = dir == null ? "/" : dir.getAbsolutePath();
            ImageFolder f = byDir.get(key);
            if (f == null) {
                f = new ImageFolder();
                f.name = dir == null ? "/" : dir.getName();
                f.path = key;
                f.cover = image;
                byDir.put(key, f);
            }
            f.images.add(image);
        }
        folders.addAll(byDir.values());
        return folders;
    }
}
