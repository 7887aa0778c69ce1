package com.netease.nimlib.session;

import android.util.SparseArray;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/** Stand-in for the NetEase IM SDK's (obfuscated-name) attachment parsers by attachment kind. */
public class i {
    private static final i instance = new i();
    private final SparseArray<MsgAttachmentParser> parsers = new SparseArray<>();

    public static i a() {
        return instance;
    }

    public synchronized void a(int attachType, MsgAttachmentParser parser) {
        parsers.put(attachType, parser);
    }

    public synchronized MsgAttachmentParser get(int attachType) {
        return parsers.get(attachType);
    }
}
