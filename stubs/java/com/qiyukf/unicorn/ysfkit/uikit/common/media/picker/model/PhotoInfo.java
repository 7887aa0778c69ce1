package com.qiyukf.unicorn.ysfkit.uikit.common.media.picker.model;

import android.net.Uri;

import java.io.Serializable;

/** Stand-in for the customer-service kit's picked photo: its file path and content URI. */
public class PhotoInfo implements Serializable {
    private String absolutePath;
    private String uri;

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public Uri getUri() {
        return uri == null ? null : Uri.parse(uri);
    }

    public void setUri(Uri uri) {
        this.uri = uri == null ? null : uri.toString();
    }
}
