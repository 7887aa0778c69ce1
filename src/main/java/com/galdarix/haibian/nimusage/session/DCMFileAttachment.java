/*
 * Holds a plain file message (type 203). parseMsgData reads "contentMsg" as a string and maps it
 * through JsonUtils into a FileAttachment, and BaseAttachment.packData writes that object back
 * under "contentMsg".
 */
package com.galdarix.haibian.nimusage.session;

import com.alibaba.fastjson.JSONObject;
import com.galdarix.dcmsdk.util.JsonUtils;

import java.io.Serializable;

public class DCMFileAttachment extends BaseAttachment<DCMFileAttachment.FileAttachment> {
    private static final String KEY_NAME = "fileName";
    private static final String KEY_SIZE = "fileSize";
    private static final String KEY_PATH = "path";
    private static final String KEY_URL = "sourceUrl";
    private static final String KEY_MESSAGE_SHOW = "messageListShow";
    private static final String KEY_FILE_ID = "fileId";

    public DCMFileAttachment() {
        super(CustomAttachmentType.DcmFile);
    }


    @Override
    protected void parseMsgData(JSONObject data) {
        try {
            String content = data.getString("contentMsg");

            contentMsg = JsonUtils.INSTANCE.json2Class(content, FileAttachment.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * File metadata whose field names match the KEY_ constants above. The revoke observer passes
     * sourceUrl to DownloadHelper.cancelDownload.
     */
    public static class FileAttachment implements Serializable {
        public String fileName;
        public long fileSize;
        public String path;
        public String sourceUrl;
        public String fileId;
        public String messageListShow;
    }
}
