/*
 * Read-only attachment for command 41 holding the outcome of an auth token request: foreign id,
 * token, numeric result and message.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;

@CmdId(41)
public class AuthTokenResultAttachment extends YsfAttachmentBase {
    /**
     * The JSON key is all lowercase while the field name is camelCase.
     */
    @AttachTag("foreignid")
    private String foreignId;

    @AttachTag("authToken")
    private String authToken;

    /**
     * An int, so it reads as 0 until set.
     */
    @AttachTag("result")
    private int result;

    @AttachTag("message")
    private String message;

    public String getForeignId() {
        return foreignId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
