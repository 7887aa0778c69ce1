package com.netease.nimlib.sdk.uinfo;

import android.graphics.Bitmap;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Stand-in for the NetEase IM SDK's hook through which the app supplies user cards, and the name,
 * avatar and title of a message notification (null: the SDK's own).
 */
public interface UserInfoProvider {
    UserInfo getUserInfo(String account);

    default String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
        return null;
    }

    default Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String account) {
        return null;
    }

    default String getDisplayTitleForMessageNotifier(IMMessage message) {
        return null;
    }
}
