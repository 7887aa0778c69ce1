package com.qiyukf.unicorn.ysfkit.unicorn.util.storge;

/** Stand-in for the customer-service kit's storage kinds, each a folder and the free space it needs. */
public enum YsfStorageType {
    TYPE_LOG("log/", 0), TYPE_TEMP("temp/", 0), TYPE_FILE("file/", 0),
    TYPE_VIDEO("video/", 20L * 1024 * 1024);

    final String folder;
    final long needSpace;

    YsfStorageType(String folder, long needSpace) {
        this.folder = folder;
        this.needSpace = needSpace;
    }
}
