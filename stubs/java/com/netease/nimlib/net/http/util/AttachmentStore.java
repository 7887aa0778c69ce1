package com.netease.nimlib.net.http.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for the NetEase IM SDK's file store helper: create, copy and move local files. */
public class AttachmentStore {

    /** A new empty file at the path, its folders made first; null when it cannot be made. */
    public static File create(String path) {
        File f = new File(path);
        File dir = f.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try {
            if (!f.exists()) {
                f.createNewFile();
            }
            return f;
        } catch (IOException e) {
            return null;
        }
    }

    /** Bytes copied, or -1 when the source is missing or the copy fails. */
    public static long copy(String src, String dst) {
        if (src == null || dst == null || !new File(src).isFile()) {
            return -1;
        }
        try (InputStream in = new FileInputStream(src)) {
            return write(in, dst);
        } catch (IOException e) {
            return -1;
        }
    }

    public static boolean copy(Context context, Uri src, String dst) {
        try (InputStream in = context.getContentResolver().openInputStream(src)) {
            return in != null && write(in, dst) >= 0;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }

    /** Renames when possible, else copies and deletes the source. */
    public static boolean move(String src, String dst) {
        if (src == null || dst == null || !new File(src).isFile()) {
            return false;
        }
        File to = create(dst);
        if (to == null) {
            return false;
        }
        to.delete();
        if (new File(src).renameTo(to)) {
            return true;
        }
        boolean ok = copy(src, dst) >= 0;
        if (ok) {
            new File(src).delete();
        }
        return ok;
    }

    private static long write(InputStream in, String dst) throws IOException {
        File to = create(dst);
        if (to == null) {
            return -1;
        }
        long n = 0;
        try (OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int r; (r = in.read(buf)) > 0; n += r) {
                out.write(buf, 0, r);
            }
        }
        return n;
    }
}
