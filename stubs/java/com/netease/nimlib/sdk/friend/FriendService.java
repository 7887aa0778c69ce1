package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.invocation.NotificationCenter;
import com.netease.nimlib.invocation.Result;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for the NetEase IM SDK's friend service: the per-account message-notification mute list. */
public class FriendService {
    /**
     * The mute list lives only in this in-memory set, whereas the real SDK keeps it on the server
     * for the account.
     */
    private final Set<String> muted = new HashSet<>();

    public boolean isNeedMessageNotify(String account) {
        synchronized (muted) {
            return !muted.contains(account);
        }
    }

    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        synchronized (muted) {
            if (notify) {
                muted.remove(account);
            } else {
                muted.add(account);
            }
        }
        NotificationCenter.notify(NotificationCenter.MUTE_LIST_CHANGED, new MuteListChangedNotify(account, !notify));
        return Result.success(null);
    }

    public List<String> getMuteList() {
        synchronized (muted) {
            return new ArrayList<>(muted);
        }
    }
}
