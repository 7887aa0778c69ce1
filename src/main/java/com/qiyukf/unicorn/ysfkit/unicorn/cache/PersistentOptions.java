/*
 * Stores an app key and its YSFOptions in one fixed file by Java serialization and reads them back
 * as a pair. save writes the key with writeUTF and then the options with writeObject, and read
 * must take them in that same order. Both methods are static synchronized, so a read never
 * overlaps a save within the process. Errors are printed, not thrown.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.cache;

import android.content.Context;

import com.qiyukf.unicorn.ysfkit.unicorn.api.YSFOptions;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 持久化配置项
 */
public class PersistentOptions implements Serializable {

    private String appKey;
    private YSFOptions options;

    public PersistentOptions(String appKey, YSFOptions options) {
        this.appKey = appKey;
        this.options = options;
    }

    public String getAppKey() {
        return appKey;
    }

    public YSFOptions getOptions() {
        return options;
    }

    /**
     * Each save replaces any earlier file at the same path.
     */
    public static synchronized void save(final Context context, final String sdkAppKey, final YSFOptions options) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath(context));
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeUTF(sdkAppKey);
            oos.writeObject(options);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null if the file is missing or unreadable, or if any step throws, because every
     * Throwable is caught.
     */
    public static synchronized PersistentOptions read(Context context) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath(context));
            ObjectInputStream ois = new ObjectInputStream(fis);
            String appKey = ois.readUTF();
            // This cast fails if the stored object is not a YSFOptions; that failure is caught and
            // also leads to null.
            YSFOptions options = (YSFOptions) ois.readObject();
            return new PersistentOptions(appKey, options);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * The file name is fixed under dataDir, so only one key and options pair is kept for each app.
     */
    private static String filePath(Context context) {
        return context.getApplicationInfo().dataDir + "/unicorn#cheese#";
    }
}
