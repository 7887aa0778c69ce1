package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galdarix.dcmsdk.data.db.IMInfoDatabase;
import com.galdarix.dcmsdk.data.model.EmojiInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase IM kit's emoji table. The emojis are the app's: the config rows the
 * main screen downloads into the local database (tag such as "[微笑]", picture file), read once
 * and followed as they change.
 */
public class EmojiManager {
    private static final List<EmojiInfoBean> emojis = new ArrayList<>();
    private static boolean watching;

    /** Starts following the app's emoji table (once). */
    public static void init(Context context) {
        if (watching) {
            return;
        }
        watching = true;
        Context app = context.getApplicationContext();
        Runnable watch = () -> IMInfoDatabase.getDatabase(app).emojiInfoDao().getAllEmojiInfo().observeForever(list -> {
            synchronized (emojis) {
                emojis.clear();
                if (list != null) {
                    emojis.addAll(list);
                }
            }
        });
        if (Looper.myLooper() == Looper.getMainLooper()) {
            watch.run();
        } else {
            new Handler(Looper.getMainLooper()).post(watch);
        }
    }

    public static int getDisplayCount() {
        synchronized (emojis) {
            return emojis.size();
        }
    }

    /**
     * The table stays empty until the database delivers its first rows, so until then the count is
     * 0 and every index gives null; the kit instead reads its table from bundled emoji assets when
     * the class loads.
     */
    public static String getDisplayText(int index) {
        synchronized (emojis) {
            return index >= 0 && index < emojis.size() ? emojis.get(index).getTag() : null;
        }
    }

    public static Drawable getDisplayDrawable(Context context, int index) {
        synchronized (emojis) {
            return index >= 0 && index < emojis.size() ? load(context, emojis.get(index)) : null;
        }
    }

    /** The picture of the emoji with this tag, or null when there is none. */
    public static Drawable getDrawable(Context context, String tag) {
        synchronized (emojis) {
            for (EmojiInfoBean e : emojis) {
                if (TextUtils.equals(e.getTag(), tag)) {
                    return load(context, e);
                }
            }
        }
        return null;
    }

    private static Drawable load(Context context, EmojiInfoBean e) {
        String path = e.getFilePath();
        return TextUtils.isEmpty(path) || !new File(path).exists() ? null : Drawable.createFromPath(path);
    }
}
