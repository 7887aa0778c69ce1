package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

/**
 * Stand-in for the NetEase IM SDK's (obfuscated-name) editable recent session, over the stored
 * record: d sets the summary text, e the attachment JSON.
 */
public class q implements RecentContact {
    private final RecentContactImpl record;

    public q(RecentContactImpl record) {
        this.record = record;
    }

    public RecentContactImpl getRecord() {
        return record;
    }

    public void d(String content) {
        record.setContent(content);
    }

    public void e(String attachJson) {
        record.setAttachStr(attachJson);
    }

    @Override
    public String getContactId() {
        return record.getContactId();
    }

    @Override
    public String getFromAccount() {
        return record.getFromAccount();
    }

    @Override
    public String getFromNick() {
        return record.getFromNick();
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return record.getSessionType();
    }

    @Override
    public String getRecentMessageId() {
        return record.getRecentMessageId();
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return record.getMsgType();
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return record.getMsgStatus();
    }

    @Override
    public void setMsgStatus(MsgStatusEnum status) {
        record.setMsgStatus(status);
    }

    @Override
    public int getUnreadCount() {
        return record.getUnreadCount();
    }

    @Override
    public String getContent() {
        return record.getContent();
    }

    @Override
    public long getTime() {
        return record.getTime();
    }

    @Override
    public MsgAttachment getAttachment() {
        return record.getAttachment();
    }

    @Override
    public long getTag() {
        return record.getTag();
    }

    @Override
    public void setTag(long tag) {
        record.setTag(tag);
    }

    @Override
    public Map<String, Object> getExtension() {
        return record.getExtension();
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        record.setExtension(extension);
    }
}
