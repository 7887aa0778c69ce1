package com.qiyukf.unicorn.ysfkit.unicorn.mediaselect;

import java.util.EnumSet;
import java.util.Set;

/** Stand-in for the customer-service kit's media picker types. */
public enum MimeType {
    /**
     * Only three video types are listed here, while Matisse's MimeType also has image types and
     * more video types, and its ofVideo returns every video type it lists.
     */
    MP4("video/mp4"), MPEG("video/mpeg"), THREEGPP("video/3gpp");

    private final String mime;

    MimeType(String mime) {
        this.mime = mime;
    }

    public String getMime() {
        return mime;
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MP4, MPEG, THREEGPP);
    }
}
