package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.invocation.NotificationCenter;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;

/** Stand-in for the NetEase IM SDK's friend observers. */
public class FriendServiceObserve {
    public void observeMuteListChangedNotify(Observer<MuteListChangedNotify> observer, boolean register) {
        NotificationCenter.register(NotificationCenter.MUTE_LIST_CHANGED, observer, register);
    }
}
