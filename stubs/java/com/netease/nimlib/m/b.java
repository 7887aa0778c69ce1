package com.netease.nimlib.m;

import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.session.q;

import java.util.List;

/** Stand-in for the NetEase IM SDK's (obfuscated-name) message database writes, on the in-memory store. */
public class b {

    public static void a(IMMessageImpl message) {
        MsgDBHelper.saveMessage(message);
    }

    public static void a(q recent) {
        MsgDBHelper.saveRecent(recent.getRecord());
    }

    /** Makes each message its session's last one. */
    public static void b(List<IMMessageImpl> messages) {
        for (IMMessageImpl m : messages) {
            MsgDBHelper.updateRecent(m, false);
        }
    }
}
