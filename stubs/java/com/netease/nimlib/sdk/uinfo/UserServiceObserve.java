/*
 * A class here; the SDK's UserServiceObserve is an interface.
 */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.invocation.NotificationCenter;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/** Stand-in for the NetEase IM SDK's user-card observers. */
public class UserServiceObserve {
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        NotificationCenter.register(NotificationCenter.USER_INFO_UPDATE, observer, register);
    }
}
