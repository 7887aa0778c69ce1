package com.netease.nim.uikit.api.model.session;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Stand-in for the NetEase IM kit's hook for actions on a chat message that the app handles. */
public interface SessionEventListener {
    void onMsgForward(Activity activity, IMMessage message);
}
