package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.invocation.NotificationCenter;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.team.model.TeamMessageReceipt;

import java.util.List;

/** Stand-in for the NetEase IM SDK's message observers; events come on the main thread. */
public class MsgServiceObserve {
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        NotificationCenter.register(NotificationCenter.RECEIVE_MESSAGE, observer, register);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        NotificationCenter.register(NotificationCenter.MSG_STATUS, observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        NotificationCenter.register(NotificationCenter.RECENT_CONTACT, observer, register);
    }

    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        NotificationCenter.register(NotificationCenter.RECENT_CONTACT_DELETED, observer, register);
    }

    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        NotificationCenter.register(NotificationCenter.REVOKE_MESSAGE, observer, register);
    }

    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        NotificationCenter.register(NotificationCenter.MESSAGE_RECEIPT, observer, register);
    }

    public void observeTeamMessageReceipt(Observer<List<TeamMessageReceipt>> observer, boolean register) {
        NotificationCenter.register(NotificationCenter.TEAM_MESSAGE_RECEIPT, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        NotificationCenter.register(NotificationCenter.CUSTOM_NOTIFICATION, observer, register);
    }

    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        NotificationCenter.register(NotificationCenter.ATTACHMENT_PROGRESS, observer, register);
    }
}
