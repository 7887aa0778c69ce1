// Stands in for the camera library's FileUtil (com.cjt2325.cameralibrary.util): saves a taken
// picture as a JPEG in the given folder.
package com.cjt2325.cameralibrary.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtil {

    /** The saved file's path, or "" when it could not be written. */
    public static String saveBitmap(String dir, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }
}
