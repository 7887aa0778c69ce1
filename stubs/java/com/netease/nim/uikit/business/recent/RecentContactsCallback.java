package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/** Stand-in for the NetEase IM kit's hooks of the recent-session list, which the app answers. */
public interface RecentContactsCallback {
    void onItemClick(RecentContact recent);

    /** The one-line text shown for a session whose last message has this attachment. */
    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);
}
