/*
 * Holds picture and video messages (types 201 and 202, kept in the inherited type). The
 * "contentMsg" string is mapped through JsonUtils into a PicAttachment, and
 * BaseAttachment.packData packs it back under the same key.
 */
package com.galdarix.haibian.nimusage.session;

import com.alibaba.fastjson.JSONObject;
import com.galdarix.dcmsdk.util.JsonUtils;

import java.io.Serializable;

public class DCMPicAttachment extends BaseAttachment<DCMPicAttachment.PicAttachment> {
    private static final String KEY_NAME = "fileName";
    private static final String KEY_SIZE = "fileSize";
    private static final String KEY_PATH = "path";
    private static final String KEY_URL = "sourceUrl";
    private static final String KEY_MESSAGE_SHOW = "messageListShow";
    private static final String KEY_FILE_ID = "fileId";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_ORIGINAL_WIDTH = "originalWidth";
    private static final String KEY_ORIGINAL_HEIGHT = "originalHeight";
    private static final String KEY_ORIGINAL = "original";

    public DCMPicAttachment(int type) {
        super(type);
    }


    @Override
    protected void parseMsgData(JSONObject data) {
        try {
            String content = data.getString("contentMsg");
            // A mapping exception is printed and leaves contentMsg null.
            contentMsg = JsonUtils.INSTANCE.json2Class(content, PicAttachment.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Media metadata shared by pictures and videos. The revoke observer passes sourceUrl to
     * DownloadHelper.cancelDownload, but only for the picture type.
     */
    public static class PicAttachment implements Serializable {
        public String fileName;
        public long fileSize;
        public String path;
        public String sourceUrl;
        public String messageListShow;
        public int duration;// 视频时长
        public String fileId;
        public int originalWidth;
        public int originalHeight;
        public int isOriginal;
    }
}
