package com.netease.nimlib.sdk.msg;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.nimlib.SDKCache;
import com.netease.nimlib.invocation.NotificationCenter;
import com.netease.nimlib.invocation.Result;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.session.RecentContactImpl;
import com.netease.nimlib.team.TeamDBHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's message service over the in-memory store: sending stores the
 * message as sent, tells the status observers and makes it the session's last message.
 */
public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_ALL = "all";
    public static final String MSG_CHATTING_ACCOUNT_NONE = "none";

    public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        IMMessageImpl m = (IMMessageImpl) msg;
        if (TextUtils.isEmpty(SDKCache.getAccount())) {
            m.setStatus(MsgStatusEnum.fail);
            MsgDBHelper.saveMessage(m);
            NotificationCenter.notify(NotificationCenter.MSG_STATUS, m);
            return Result.failed(ResponseCode.RES_EUNAUTHORIZED);
        }
        if (m.getFromAccount() == null) {
            m.setFromAccount(SDKCache.getAccount());
        }
        m.setDirect(MsgDirectionEnum.Out);
        if (!resend) {
            m.setTime(System.currentTimeMillis());
        }
        // The server id comes from the local store, as no message reaches a server here; in the
        // real SDK the server assigns it.
        m.setServerId(MsgDBHelper.nextServerId());
        m.setStatus(MsgStatusEnum.success);
        TeamDBHelper.TeamImpl team = m.getSessionType() == SessionTypeEnum.Team ? TeamDBHelper.getTeam(m.getSessionId()) : null;
        if (team != null && m.needMsgAck()) {
            // unread by every other member until that member's client sends its receipt
            m.setTeamAck(0, team.getMemberCount() - 1);
        }
        MsgDBHelper.saveMessage(m);
        NotificationCenter.notify(NotificationCenter.MSG_STATUS, m);
        MsgDBHelper.updateRecent(m, false);
        return Result.success(null);
    }

    /** Stores a message without sending it; with notify the receive observers get it (the chat shows it). */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage msg, boolean notify) {
        MsgDBHelper.saveMessage(msg);
        MsgDBHelper.updateRecent(msg, false);
        if (notify) {
            List<IMMessage> list = new ArrayList<>();
            list.add(msg);
            NotificationCenter.notify(NotificationCenter.RECEIVE_MESSAGE, list);
        }
        return Result.success(null);
    }

    public void updateIMMessageStatus(IMMessage msg) {
        MsgDBHelper.saveMessage(msg);
        NotificationCenter.notify(NotificationCenter.MSG_STATUS, msg);
    }

    public void updateIMMessage(IMMessage msg) {
        MsgDBHelper.saveMessage(msg);
    }

    public void updateRecentByMessage(IMMessage msg, boolean notify) {
        RecentContactImpl r = MsgDBHelper.getOrCreateRecent(msg.getSessionId(), msg.getSessionType());
        if (r.getTime() <= msg.getTime() || TextUtils.equals(r.getRecentMessageId(), msg.getUuid())) {
            r.updateByMessage(msg);
        }
        if (notify) {
            NotificationCenter.notifyRecentContact(r);
        }
    }

    public void updateRecent(RecentContact recent) {
        MsgDBHelper.saveRecent(recent);
        NotificationCenter.notifyRecentContact(recent);
    }

    public void deleteChattingHistory(IMMessage msg, boolean ignore) {
        MsgDBHelper.deleteMessage(msg.getUuid());
    }

    public void clearChattingHistory(String account, SessionTypeEnum type) {
        MsgDBHelper.clearMessages(account, type);
    }

    /** Revokes a sent message: it leaves the store; the caller shows the revoke notice. */
    public InvocationFuture<Void> revokeMessage(IMMessage msg) {
        // Only the local copy is removed and no revoke notice goes out, whereas in the real SDK
        // the recipient's revoke observers are told.
        if (msg == null || !MsgDBHelper.deleteMessage(msg.getUuid())) {
            return Result.failed(ResponseCode.RES_ENONEXIST);
        }
        return Result.success(null);
    }

    /**
     * Tells the other side everything up to the message is read. When the session is this account's
     * own, the sender is this client too, so its messages become read and the receipt observers hear.
     */
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage msg) {
        if (msg == null) {
            return Result.failed(ResponseCode.RES_EPARAM);
        }
        if (TextUtils.equals(sessionId, SDKCache.getAccount())) {
            for (IMMessage m : MsgDBHelper.queryMessages(sessionId, SessionTypeEnum.P2P)) {
                if (m.getTime() <= msg.getTime() && m instanceof IMMessageImpl) {
                    ((IMMessageImpl) m).setRemoteRead(true);
                }
            }
            List<MessageReceipt> list = new ArrayList<>();
            list.add(new MessageReceipt(sessionId, msg.getTime()));
            NotificationCenter.notify(NotificationCenter.MESSAGE_RECEIPT, list);
        }
        // For any other session the receipt goes nowhere, whereas the real SDK sends it to the
        // peer, whose receipt observers hear of it.
        return Result.success(null);
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        // Nothing is delivered here; the notification only gets its sender filled in, whereas the
        // real SDK passes it to the receiver's custom notification observers.
        if (notification.getFromAccount() == null) {
            notification.setFromAccount(SDKCache.getAccount());
        }
        return Result.success(null);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        MsgDBHelper.registerAttachmentParser(parser);
    }

    /** Older (or newer) messages of the anchor's session, not counting the anchor. */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                int limit, boolean asc) {
        List<IMMessage> all = MsgDBHelper.queryMessages(anchor.getSessionId(), anchor.getSessionType());
        List<IMMessage> list = new ArrayList<>();
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        long t = anchor.getTime() == 0 && old ? Long.MAX_VALUE : anchor.getTime();
        for (IMMessage m : all) {
            if (m.isTheSame(anchor)) {
                continue;
            }
            if (old ? m.getTime() <= t : m.getTime() >= t) {
                list.add(m);
            }
        }
        // nearest to the anchor first, then cut to the limit
        if (old) {
            Collections.reverse(list);
        }
        if (list.size() > limit) {
            list = new ArrayList<>(list.subList(0, limit));
        }
        if (asc == old) {
            Collections.reverse(list);
        }
        return Result.success(list);
    }

    /** Messages of one type in the anchor's session older than the anchor (time 0: newest), newest first. */
    public InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit) {
        List<IMMessage> list = new ArrayList<>();
        long t = anchor.getTime() == 0 ? Long.MAX_VALUE : anchor.getTime();
        List<IMMessage> all = MsgDBHelper.queryMessages(anchor.getSessionId(), anchor.getSessionType());
        for (int i = all.size() - 1; i >= 0 && list.size() < limit; i--) {
            IMMessage m = all.get(i);
            if (m.getMsgType() == type && m.getTime() <= t && !m.isTheSame(anchor)) {
                list.add(m);
            }
        }
        return Result.success(list);
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> list = new ArrayList<>();
        for (String uuid : uuids) {
            IMMessage m = MsgDBHelper.queryMessageByUuid(uuid);
            if (m != null) {
                list.add(m);
            }
        }
        return list;
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return Result.success(MsgDBHelper.queryRecentContacts());
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts(int limit) {
        List<RecentContact> list = MsgDBHelper.queryRecentContacts();
        return Result.success(list.size() > limit ? new ArrayList<>(list.subList(0, limit)) : list);
    }

    public List<RecentContact> queryRecentContactsBlock() {
        return MsgDBHelper.queryRecentContacts();
    }

    public RecentContact queryRecentContact(String contactId, SessionTypeEnum type) {
        return MsgDBHelper.queryRecentContact(contactId, type);
    }

    /** A recent session with no message yet (for example one pinned before any chat). */
    public RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum type, long tag, long time,
                                                  boolean saveToDB) {
        RecentContactImpl r = saveToDB ? MsgDBHelper.getOrCreateRecent(contactId, type)
                : new RecentContactImpl(contactId, type);
        r.setTag(tag);
        if (r.getTime() == 0) {
            r.setTime(time);
        }
        return r;
    }

    public void deleteRecentContact(RecentContact recent) {
        deleteRecentContact2(recent.getContactId(), recent.getSessionType());
    }

    public void deleteRecentContact2(String contactId, SessionTypeEnum type) {
        RecentContact r = MsgDBHelper.deleteRecent(contactId, type);
        if (r != null) {
            NotificationCenter.notify(NotificationCenter.RECENT_CONTACT_DELETED, r);
        }
    }

    public void clearUnreadCount(String account, SessionTypeEnum type) {
        RecentContactImpl r = MsgDBHelper.queryRecentContact(account, type);
        if (r != null && r.getUnreadCount() != 0) {
            r.setUnreadCount(0);
            NotificationCenter.notifyRecentContact(r);
        }
    }

    public int getTotalUnreadCount() {
        return MsgDBHelper.totalUnread();
    }

    /** The open chat: its messages count as read as they come. */
    public void setChattingAccount(String account, SessionTypeEnum type) {
        MsgDBHelper.setChatting(account, type);
        if (account != null && !MSG_CHATTING_ACCOUNT_NONE.equals(account) && !MSG_CHATTING_ACCOUNT_ALL.equals(account)) {
            clearUnreadCount(account, type);
        }
    }

    /** Keeps the file where it is: its URL becomes the local file's. */
    public AbortableFuture<FileAttachment> sendFile(FileAttachment attachment) {
        if (attachment == null || TextUtils.isEmpty(attachment.getPath()) || !new File(attachment.getPath()).exists()) {
            return Result.failed(ResponseCode.RES_ENONEXIST);
        }
        // No upload happens here, whereas the real SDK uploads the file and returns its remote
        // URL.
        attachment.setUrl(Uri.fromFile(new File(attachment.getPath())).toString());
        return Result.success(attachment);
    }

    /**
     * A download fetches the attachment's URL into its path (a file named after it in the SDK's
     * storage when it has none yet); it fails only when the fetch fails. The status observers see
     * the outcome.
     */
    public AbortableFuture<Void> downloadAttachment(IMMessage msg, boolean thumb) {
        boolean ok = false;
        // The thumb flag is never read, so the whole file is fetched even when only a thumbnail is
        // asked for, unlike the real SDK, which then fetches just the thumbnail.
        if (msg.getAttachment() instanceof FileAttachment) {
            FileAttachment a = (FileAttachment) msg.getAttachment();
            File file = !TextUtils.isEmpty(a.getPath()) ? new File(a.getPath())
                    : new File(storageRoot(), String.valueOf(a.getFileName()));
            ok = file.exists() || fetch(a.getUrl(), file);
            if (ok) {
                a.setPath(file.getPath());
            }
        }
        msg.setAttachStatus(ok ? AttachStatusEnum.transferred : AttachStatusEnum.fail);
        updateIMMessageStatus(msg);
        return ok ? Result.<Void>success(null) : Result.<Void>failed(ResponseCode.RES_ENONEXIST);
    }

    private static File storageRoot() {
        String root = SDKCache.getOptions().sdkStorageRootPath;
        return new File(TextUtils.isEmpty(root) ? SDKCache.getContext().getCacheDir().getPath() : root, "file");
    }

    private static boolean fetch(String url, File file) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        File part = new File(file.getPath() + ".part");
        try {
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return part.renameTo(file);
        } catch (IOException e) {
            part.delete();
            return false;
        }
    }
}
