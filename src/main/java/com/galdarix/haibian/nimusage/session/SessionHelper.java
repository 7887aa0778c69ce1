package com.galdarix.haibian.nimusage.session;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * 会话窗口的定制: what the app adds to the IM kit's chat screens.
 */
public class SessionHelper {

    /**
     * Runs once at start, in the main process, after the kit is initialised. The chat work
     * registers its message view holders, attachment parser, forward and revoke hooks here.
     */
    public static void init() {
    }

    /** Opens the chat with one person. */
    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    /** Opens a group's chat. */
    public static void startTeamSession(Context context, String tid) {
        NimUIKit.startTeamSession(context, tid);
    }
}
