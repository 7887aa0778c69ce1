package com.netease.nim.uikit.api.model.user;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Stand-in for the NetEase IM kit's user-card source, with the app's account kind: 0 a person,
 * other values the app's service accounts and assistants.
 */
public interface IUserInfoProvider {
    UserInfo getUserInfo(String account);

    int getUserType(String account);
}
