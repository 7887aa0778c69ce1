package com.netease.nimlib.sdk.msg.attachment;

/** Stand-in for the NetEase IM SDK's picture attachment: a file with width and height. */
public class ImageAttachment extends FileAttachment {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
