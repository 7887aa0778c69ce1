/*
 * A single instance registers, or with false removes, one observer of the SDK's online status that
 * relays changes on LiveEventBus channels. The observer is one final object, so init(false)
 * removes the same observer that init(true) added.
 */
package com.galdarix.haibian.nimusage.manager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

/**
 * Observers the app keeps for its whole life once the IM SDK is up; they turn SDK events into the
 * app's own events.
 */
public class NIMInitManager {

    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static final NIMInitManager instance = new NIMInitManager();

    public static NIMInitManager getInstance() {
        return instance;
    }

    private NIMInitManager() {
    }

    public void init(boolean register) {
        registerOnlineStatusObserver(register);
    }

    private void registerOnlineStatusObserver(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }

    /**
     * A broken link reports "net_state_change" false and a finished login true, so pages that show
     * a disconnected bar can hide it and reload. Being logged in elsewhere reports "user_kick_out".
     */
    private final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            // Only these four status codes post anything; every other code is ignored.
            if (status == StatusCode.NET_BROKEN) {
                LiveEventBus.get("net_state_change").post(false);
            } else if (status == StatusCode.LOGINED) {
                LiveEventBus.get("net_state_change").post(true);
            } else if (status == StatusCode.KICKOUT || status == StatusCode.KICK_BY_OTHER_CLIENT) {
                // Both kick-out codes post the same true value, so listeners cannot tell them
                // apart.
                LiveEventBus.get("user_kick_out").post(true);
            }
        }
    };
}
