package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** Stand-in for the NetEase IM SDK's hook through which the app supplies user cards. */
public interface UserInfoProvider {
    UserInfo getUserInfo(String account);
}
