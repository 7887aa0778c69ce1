package com.netease.nimlib.session;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Stand-in for the NetEase IM SDK's message record, as kept in the in-memory store. */
public class IMMessageImpl implements IMMessage {
    private String uuid = UUID.randomUUID().toString().replace("-", "");
    private long serverId;
    private String sessionId;
    private SessionTypeEnum sessionType = SessionTypeEnum.P2P;
    private String fromAccount;
    private String fromNick;
    private MsgTypeEnum msgType = MsgTypeEnum.text;
    private String content;
    private MsgAttachment attachment;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private long time = System.currentTimeMillis();
    private CustomMessageConfig config;
    private Map<String, Object> remoteExtension;
    private Map<String, Object> localExtension;
    private String pushContent;
    private Map<String, Object> pushPayload;
    private MemberPushOption memberPushOption;
    private boolean msgAck;
    private boolean sendAck;
    private boolean remoteRead;
    private int teamAckCount;
    private int teamUnAckCount;
    private final Set<String> ackAccounts = new HashSet<>();
    private boolean checked;
    private boolean deleted;

    /** A copy with a new uuid, not yet sent (what forwarding sends). */
    public IMMessageImpl copyForSend() {
        IMMessageImpl m = new IMMessageImpl();
        m.msgType = msgType;
        m.content = content;
        m.attachment = attachment;
        m.config = config;
        m.remoteExtension = remoteExtension;
        m.pushContent = pushContent;
        m.pushPayload = pushPayload;
        return m;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    @Override
    public boolean isTheSame(IMMessage other) {
        return other != null && TextUtils.equals(uuid, other.getUuid());
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgTypeEnum msgType) {
        this.msgType = msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public String getAttachStr() {
        return attachment == null ? null : attachment.toJson(false);
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }

    @Override
    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }

    @Override
    public MemberPushOption getMemberPushOption() {
        return memberPushOption;
    }

    @Override
    public void setMemberPushOption(MemberPushOption option) {
        this.memberPushOption = option;
    }

    @Override
    public void setMsgAck() {
        msgAck = true;
    }

    @Override
    public boolean needMsgAck() {
        return msgAck;
    }

    @Override
    public boolean hasSendAck() {
        return sendAck;
    }

    public void setHasSendAck(boolean sendAck) {
        this.sendAck = sendAck;
    }

    @Override
    public boolean isRemoteRead() {
        return remoteRead;
    }

    public void setRemoteRead(boolean remoteRead) {
        this.remoteRead = remoteRead;
    }

    @Override
    public int getTeamMsgAckCount() {
        return teamAckCount;
    }

    @Override
    public int getTeamMsgUnAckCount() {
        return teamUnAckCount;
    }

    public void setTeamAck(int ackCount, int unAckCount) {
        this.teamAckCount = ackCount;
        this.teamUnAckCount = unAckCount;
    }

    /** This member has read the team message: one more read, one fewer unread; false if counted before. */
    public synchronized boolean addAck(String account) {
        if (!ackAccounts.add(account)) {
            return false;
        }
        setTeamAck(teamAckCount + 1, Math.max(0, teamUnAckCount - 1));
        return true;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(Boolean checked) {
        this.checked = checked != null && checked;
    }

    @Override
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
