package com.galdarix.haibian.nimusage;

import android.content.Context;

import com.netease.nim.uikit.common.media.model.GLImage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

/**
 * Placeholder for src/main/java/.../nimusage/DCMFileMsgHelper.java, staged only while that file is
 * listed in not-yet-compiled.txt: the call the camera screen makes; it sends nothing here. Delete
 * when the real file compiles.
 */
public class DCMFileMsgHelper {
    private static DCMFileMsgHelper INSTANCE;

    public static DCMFileMsgHelper get() {
        if (INSTANCE == null) {
            INSTANCE = new DCMFileMsgHelper();
        }
        return INSTANCE;
    }

    public void sendPicAndVideoMessage(List<GLImage> images, boolean isOriginal, String sessionId, SessionTypeEnum sessionType, Context context) {
    }
}
