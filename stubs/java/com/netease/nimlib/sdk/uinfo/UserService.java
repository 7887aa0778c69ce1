package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.invocation.NotificationCenter;
import com.netease.nimlib.invocation.Result;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the NetEase IM SDK's user service: user cards in memory. {@link #saveUserInfo} is
 * what the IM server holds once the app's server registered the account.
 */
public class UserService {
    private static final Map<String, NimUserInfo> users = new HashMap<>();

    /**
     * A class here, unlike the SDK's UserService interface; this extra method stores the card and
     * notifies update observers at once.
     */
    public static NimUserInfo saveUserInfo(String account, String name, String avatar, String extension) {
        NimUserInfo info = new Card(account, name, avatar, extension);
        synchronized (users) {
            users.put(account, info);
        }
        List<NimUserInfo> list = new ArrayList<>();
        list.add(info);
        NotificationCenter.notify(NotificationCenter.USER_INFO_UPDATE, list);
        return info;
    }

    public NimUserInfo getUserInfo(String account) {
        synchronized (users) {
            return users.get(account);
        }
    }

    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        for (String a : accounts) {
            NimUserInfo u = getUserInfo(a);
            if (u != null) {
                list.add(u);
            }
        }
        return list;
    }

    /**
     * Reads only the in-memory map, failing with RES_ENONEXIST when no account is known; the SDK's
     * fetchUserInfo asks the IM server.
     */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> list = getUserInfoList(accounts);
        return list.isEmpty() ? Result.<List<NimUserInfo>>failed(ResponseCode.RES_ENONEXIST) : Result.success(list);
    }

    private static final class Card implements NimUserInfo {
        private final String account;
        private final String name;
        private final String avatar;
        private final String extension;

        Card(String account, String name, String avatar, String extension) {
            this.account = account;
            this.name = name;
            this.avatar = avatar;
            this.extension = extension;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        @Override
        public String getExtension() {
            return extension;
        }
    }
}
