package com.netease.nimlib.sdk.msg.attachment;

/** Stand-in for the NetEase IM SDK's voice attachment: a file with its length in milliseconds. */
public class AudioAttachment extends FileAttachment {
    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
