package com.qiyukf.unicorn.ysfkit.unicorn.util.storge;

import android.content.Context;
import android.os.Environment;

import com.qiyukf.unicorn.ysfkit.unicorn.UnicornImpl;

import java.io.File;

/** Stand-in for the customer-service kit's storage: a folder per kind under the app's own files. */
public class YsfStorageUtil {

    private static File root() {
        Context ctx = UnicornImpl.getContext();
        File base = ctx.getExternalFilesDir(null);
        return new File(base != null ? base : ctx.getFilesDir(), "unicorn");
    }

    /** The kind's folder (made if missing), ending with "/". */
    public static String getDirectoryByDirType(YsfStorageType type) {
        File dir = new File(root(), type.folder);
        dir.mkdirs();
        return dir.getPath() + "/";
    }

    public static String getWritePath(String fileName, YsfStorageType type) {
        return getDirectoryByDirType(type) + fileName;
    }

    public static boolean hasEnoughSpaceForWrite(YsfStorageType type) {
        return root().getParentFile().getUsableSpace() >= type.needSpace;
    }

    /** The shared pictures folder, ending with "/". */
    public static String getSystemImagePath(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir.getPath() + "/";
    }
}
