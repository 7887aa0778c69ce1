/*
 * Static pass-throughs to the IM kit's MessageHelper. That class shares this class's simple name,
 * so it is called by its fully qualified name. Results are exactly what the kit returns.
 */
package com.galdarix.haibian.nimusage;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 会话的名称和头像: a person's name and avatar, or a group's name and icon, as the IM kit knows
 * them.
 */
public class MessageHelper {

    public static String getName(String sessionId, SessionTypeEnum sessionType) {
        return com.netease.nim.uikit.business.session.helper.MessageHelper.getName(sessionId, sessionType);
    }

    /** The avatar or group icon address; "" when there is none. */
    public static String loadHeadAvatar(String sessionId, SessionTypeEnum sessionType) {
        return com.netease.nim.uikit.business.session.helper.MessageHelper.loadHeadAvatar(sessionId, sessionType);
    }
}
