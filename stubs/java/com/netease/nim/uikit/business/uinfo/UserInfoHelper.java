package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** Stand-in for the NetEase IM kit's user-name helper. */
public class UserInfoHelper {
    /** The person's name, or the account when there's no card or no name. */
    public static String getUserDisplayName(String account) {
        UserInfo u = NimUIKitImpl.getUserInfoProvider() == null ? null
                : NimUIKitImpl.getUserInfoProvider().getUserInfo(account);
        return u == null || TextUtils.isEmpty(u.getName()) ? account : u.getName();
    }
}
