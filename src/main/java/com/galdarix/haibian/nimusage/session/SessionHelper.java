package com.galdarix.haibian.nimusage.session;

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
}
