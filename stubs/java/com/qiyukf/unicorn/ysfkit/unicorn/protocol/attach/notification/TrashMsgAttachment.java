package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;

/** Stand-in for the customer-service kit's summary of a refused message (type 1: the content is rich text). */
@CmdId(608)
public class TrashMsgAttachment extends YsfAttachmentBase {

    @AttachTag("content")
    private String content;

    @AttachTag("type")
    private int type;

    @AttachTag("trashWords")
    private String trashWords;

    @AttachTag("auditResult")
    private int auditResult;

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTrashWords(String trashWords) {
        this.trashWords = trashWords;
    }

    public void setAuditResult(int auditResult) {
        this.auditResult = auditResult;
    }
}
