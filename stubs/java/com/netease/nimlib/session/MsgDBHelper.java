package com.netease.nimlib.session;

import android.text.TextUtils;

import com.netease.nimlib.SDKCache;
import com.netease.nimlib.invocation.NotificationCenter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.RevokeType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the NetEase IM SDK's message database: messages and recent sessions kept in memory
 * for the app's process. {@link #receive} and {@link #receiveRevoke} are what the IM server would
 * deliver (another account's message, a revoke by someone else).
 */
public final class MsgDBHelper {
    /**
     * These static collections last only as long as the process, so stored messages and recent
     * sessions are gone after a restart, unlike the SDK, which keeps them in its local database.
     */
    private static final List<IMMessage> messages = new ArrayList<>();
    private static final Map<String, RecentContactImpl> recents = new LinkedHashMap<>();
    private static MsgAttachmentParser parser;
    private static String chattingAccount;
    private static SessionTypeEnum chattingType;
    private static long serverIds;

    private MsgDBHelper() {
    }

    private static String key(String sessionId, SessionTypeEnum type) {
        return (type == null ? SessionTypeEnum.P2P : type).getValue() + "|" + sessionId;
    }

    public static synchronized void registerAttachmentParser(MsgAttachmentParser p) {
        parser = p;
    }

    public static MsgAttachment parseAttachment(String json) {
        return parser == null || json == null ? null : parser.parse(json);
    }

    /** Adds the message, or replaces the stored one with the same uuid. */
    public static synchronized void saveMessage(IMMessage m) {
        for (int i = 0; i < messages.size(); i++) {
            if (TextUtils.equals(messages.get(i).getUuid(), m.getUuid())) {
                messages.set(i, m);
                return;
            }
        }
        messages.add(m);
    }

    public static synchronized IMMessage queryMessageByUuid(String uuid) {
        for (IMMessage m : messages) {
            if (TextUtils.equals(m.getUuid(), uuid)) {
                return m;
            }
        }
        return null;
    }

    /** Messages of one session, oldest first. */
    public static synchronized List<IMMessage> queryMessages(String sessionId, SessionTypeEnum type) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : messages) {
            if (TextUtils.equals(m.getSessionId(), sessionId) && m.getSessionType() == type) {
                list.add(m);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(a.getTime(), b.getTime()));
        return list;
    }

    public static synchronized boolean deleteMessage(String uuid) {
        for (int i = 0; i < messages.size(); i++) {
            if (TextUtils.equals(messages.get(i).getUuid(), uuid)) {
                messages.remove(i);
                return true;
            }
        }
        return false;
    }

    public static synchronized void clearMessages(String sessionId, SessionTypeEnum type) {
        for (IMMessage m : queryMessages(sessionId, type)) {
            messages.remove(m);
        }
    }

    public static synchronized RecentContactImpl queryRecentContact(String sessionId, SessionTypeEnum type) {
        return recents.get(key(sessionId, type));
    }

    public static synchronized RecentContactImpl getOrCreateRecent(String sessionId, SessionTypeEnum type) {
        RecentContactImpl r = recents.get(key(sessionId, type));
        if (r == null) {
            r = new RecentContactImpl(sessionId, type);
            recents.put(key(sessionId, type), r);
        }
        return r;
    }

    public static synchronized void saveRecent(RecentContact recent) {
        if (recent instanceof RecentContactImpl) {
            recents.put(key(recent.getContactId(), recent.getSessionType()), (RecentContactImpl) recent);
        }
    }

    public static synchronized RecentContactImpl deleteRecent(String sessionId, SessionTypeEnum type) {
        return recents.remove(key(sessionId, type));
    }

    /** Recent sessions, newest first. */
    public static synchronized List<RecentContact> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>(recents.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    public static synchronized int totalUnread() {
        int n = 0;
        for (RecentContactImpl r : recents.values()) {
            n += r.getUnreadCount();
        }
        return n;
    }

    public static synchronized void setChatting(String account, SessionTypeEnum type) {
        chattingAccount = account;
        chattingType = type;
    }

    static synchronized boolean isChatting(String sessionId, SessionTypeEnum type) {
        return chattingAccount != null && chattingAccount.equals(sessionId) && chattingType == type;
    }

    public static synchronized long nextServerId() {
        return ++serverIds;
    }

    /** Makes the message the session's last one and tells the recent-session observers. */
    public static void updateRecent(IMMessage m, boolean unread) {
        RecentContactImpl r;
        synchronized (MsgDBHelper.class) {
            r = getOrCreateRecent(m.getSessionId(), m.getSessionType());
            if (r.getTime() <= m.getTime() || TextUtils.equals(r.getRecentMessageId(), m.getUuid())) {
                r.updateByMessage(m);
            }
            if (unread) {
                r.setUnreadCount(r.getUnreadCount() + 1);
            }
        }
        NotificationCenter.notifyRecentContact(r);
    }

    /**
     * Delivers a message from the IM server to this client: stored as received (status success, as
     * the app's chat rows and forward menus expect of a delivered message), custom attachments
     * pass through the registered parser as they would over the wire, the session's unread count
     * grows unless it is open, and the receive and recent-session observers hear of it.
     */
    public static void receive(IMMessage message) {
        IMMessageImpl m = (IMMessageImpl) message;
        m.setDirect(MsgDirectionEnum.In);
        m.setStatus(MsgStatusEnum.success);
        m.setServerId(nextServerId());
        if (m.getMsgType() == MsgTypeEnum.custom && m.getAttachment() != null && parser != null) {
            m.setAttachment(parser.parse(m.getAttachment().toJson(true)));
        }
        saveMessage(m);
        boolean countUnread = (m.getConfig() == null || m.getConfig().enableUnreadCount)
                && !isChatting(m.getSessionId(), m.getSessionType())
                && !TextUtils.equals(m.getFromAccount(), SDKCache.getAccount());
        updateRecent(m, countUnread);
        List<IMMessage> list = new ArrayList<>();
        list.add(m);
        NotificationCenter.notify(NotificationCenter.RECEIVE_MESSAGE, list);
    }

    /** A message revoked by another account: removed here and the revoke observers told. */
    public static void receiveRevoke(String uuid, String revokeAccount) {
        IMMessage m = queryMessageByUuid(uuid);
        if (m == null) {
            return;
        }
        deleteMessage(uuid);
        RevokeType type = m.getSessionType() == SessionTypeEnum.Team ? RevokeType.TEAM_DELETE_MSG : RevokeType.P2P_DELETE_MSG;
        NotificationCenter.notify(NotificationCenter.REVOKE_MESSAGE, new RevokeMsgNotification(m, revokeAccount, type));
    }
}
