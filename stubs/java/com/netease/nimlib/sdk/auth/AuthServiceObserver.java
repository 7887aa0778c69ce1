package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.invocation.NotificationCenter;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;

/** Stand-in for the NetEase IM SDK's login-state observers. */
public class AuthServiceObserver {
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NotificationCenter.register(NotificationCenter.ONLINE_STATUS, observer, register);
    }

    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        NotificationCenter.register(NotificationCenter.OTHER_CLIENTS, observer, register);
    }
}
