package com.netease.nimlib.session;

import com.netease.nimlib.invocation.NotificationCenter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Stand-in for the NetEase IM SDK's (obfuscated-name) in-memory message cache, which here is the
 * in-process store itself; changes reach the observers.
 */
public class j {

    /** Keeps the message. */
    public static void a(IMMessageImpl message) {
        MsgDBHelper.saveMessage(message);
    }

    /** Keeps a changed message. */
    public static void b(IMMessageImpl message) {
        MsgDBHelper.saveMessage(message);
    }

    /** Keeps a message whose status changed and tells the status observers. */
    public static void c(IMMessageImpl message) {
        MsgDBHelper.saveMessage(message);
        NotificationCenter.notify(NotificationCenter.MSG_STATUS, message);
    }

    /** The session's recent record, or null when there is none. */
    public static q a(String sessionId, SessionTypeEnum type) {
        RecentContactImpl r = MsgDBHelper.queryRecentContact(sessionId, type);
        return r == null ? null : new q(r);
    }

    /** Tells the recent-session observers the record changed. */
    public static void a(RecentContact recent) {
        NotificationCenter.notifyRecentContact(recent instanceof q ? ((q) recent).getRecord() : recent);
    }
}
