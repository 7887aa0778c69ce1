package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification;

import android.text.TextUtils;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;

/** Stand-in for the customer-service kit's notice that a sent message hit banned words (auditResult 1 = refused). */
@CmdId(609)
public class TrashWordsAttachment extends YsfAttachmentBase {

    @AttachTag("msgIdClient")
    private String msgUuid;

    @AttachTag("trashWords")
    private String trashWords;

    @AttachTag("auditResult")
    private int auditResult;

    public boolean valid() {
        return !TextUtils.isEmpty(msgUuid);
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public String getTrashWords() {
        return trashWords;
    }

    public int getAuditResult() {
        return auditResult;
    }
}
