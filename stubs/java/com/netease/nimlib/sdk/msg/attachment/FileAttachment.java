package com.netease.nimlib.sdk.msg.attachment;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the NetEase IM SDK's file attachment: local path, URL once uploaded, size, MD5 and
 * the name shown to the user.
 */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;
    protected String extension;

    public FileAttachment() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        // The thumbnail path is the file's own path in this stub, whereas the real SDK keeps a
        // separate thumbnail file.
        return path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        if (TextUtils.isEmpty(extension) && displayName != null && displayName.lastIndexOf('.') >= 0) {
            return displayName.substring(displayName.lastIndexOf('.') + 1);
        }
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /** The name the file is kept under: its MD5 when known, else the last part of its path or URL. */
    public String getFileName() {
        if (!TextUtils.isEmpty(md5)) {
            return md5;
        }
        String s = !TextUtils.isEmpty(path) ? path : url;
        return s == null ? null : s.substring(s.lastIndexOf('/') + 1);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        try {
            if (!send && !TextUtils.isEmpty(path)) {
                o.put("path", path);
            }
            o.put("md5", md5);
            o.put("url", url);
            o.put("name", displayName);
            o.put("ext", extension);
            o.put("size", size);
        } catch (JSONException ignored) {
        }
        return o.toString();
    }
}
