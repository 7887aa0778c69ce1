package com.netease.nimlib.ysf.a.a;

import com.netease.nimlib.ysf.attach.attachment.YsfAttachment;

/**
 * Stand-in for the NetEase IM SDK's (obfuscated-name) base of customer-service attachments: the
 * text a recent session shows for it, and whether it counts as unread when received.
 */
public abstract class a implements YsfAttachment {

    public String getContent() {
        return null;
    }

    public boolean countToUnread() {
        return true;
    }
}
