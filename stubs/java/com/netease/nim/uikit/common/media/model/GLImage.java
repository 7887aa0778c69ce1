package com.netease.nim.uikit.common.media.model;

import android.text.TextUtils;

import java.io.Serializable;

/** Stand-in for the NetEase IM kit's picked picture or video (a media-store row or a file just taken). */
public class GLImage implements Serializable {
    private long id;
    private String name;
    private String path;
    private long size;
    private int width;
    private int height;
    private String mimeType;
    private long addTime;
    private long duration;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getAddTime() {
        return addTime;
    }

    /** Milliseconds, for videos. */
    public long getDuration() {
        return duration;
    }

    public boolean isVideo() {
        return !TextUtils.isEmpty(mimeType) && mimeType.startsWith("video");
    }

    public boolean isImage() {
        return !isVideo();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GLImage && TextUtils.equals(path, ((GLImage) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    public static class Builder {
        private final GLImage image = new GLImage();

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setId(long id) {
            image.id = id;
            return this;
        }

        public Builder setName(String name) {
            image.name = name;
            return this;
        }

        public Builder setPath(String path) {
            image.path = path;
            return this;
        }

        public Builder setSize(long size) {
            image.size = size;
            return this;
        }

        public Builder setWidth(int width) {
            image.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            image.height = height;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            image.mimeType = mimeType;
            return this;
        }

        public Builder setAddTime(long addTime) {
            image.addTime = addTime;
            return this;
        }

        public Builder setDuration(long duration) {
            image.duration = duration;
            return this;
        }

        public GLImage build() {
            return image;
        }
    }
}
