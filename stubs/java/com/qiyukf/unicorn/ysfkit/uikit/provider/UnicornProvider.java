package com.qiyukf.unicorn.ysfkit.uikit.provider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Stand-in for the customer-service kit's file provider: shares the app's files as content URIs
 * under "<package>.unicorn.fileprovider" (declared in the manifest, paths in xml/ysf_provider_paths).
 */
public class UnicornProvider extends FileProvider {

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".unicorn.fileprovider";
    }

    public static boolean useFileProvider(Context context) {
        return context.getPackageManager().resolveContentProvider(getAuthority(context), 0) != null;
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, getAuthority(context), file);
    }
}
