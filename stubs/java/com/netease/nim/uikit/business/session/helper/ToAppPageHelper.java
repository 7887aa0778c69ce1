package com.netease.nim.uikit.business.session.helper;

import android.content.Context;

/** Stand-in for the NetEase IM kit's hook to open the app's own pages from chat (a person's card). */
public abstract class ToAppPageHelper {
    public abstract void toUserInfo(Context context, String accId);
}
