package com.netease.nim.uikit.business.session.helper;

import android.text.TextUtils;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.DismissAttachment;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

import java.util.List;

/**
 * Stand-in for the NetEase IM kit's team-notification text builder. The team being described is
 * held per thread while the text is built; subclasses word member changes, this class the rename,
 * the owner's hand-over and the dismissal.
 */
public abstract class NotificationHelper {
    protected static final ThreadLocal<String> teamId = new ThreadLocal<>();

    public String getTeamNotificationText(IMMessage message) {
        String text = getTeamNotificationText(message.getSessionId(), message.getFromAccount(), message.getAttachment());
        return text == null ? message.getContent() : text;
    }

    /** The words for the operator's change to the team (null for an attachment of no team change). */
    public String getTeamNotificationText(String tid, String operator, MsgAttachment attachment) {
        teamId.set(tid);
        try {
            if (attachment instanceof UpdateTeamAttachment) {
                return "群名称被更新为 " + ((UpdateTeamAttachment) attachment).getName();
            }
            if (attachment instanceof DismissAttachment) {
                return getTeamMemberDisplayName(operator) + " 解散了群";
            }
            if (!(attachment instanceof MemberChangeAttachment)) {
                return null;
            }
            MemberChangeAttachment a = (MemberChangeAttachment) attachment;
            switch (a.getKind()) {
                case MemberChangeAttachment.INVITE:
                    return buildInviteMemberNotification(a, operator);
                case MemberChangeAttachment.KICK:
                    return buildKickMemberNotification(a, operator);
                case MemberChangeAttachment.TRANSFER_OWNER:
                    return getTeamMemberDisplayName(operator) + " 将群转移给 " + getTeamMemberDisplayName(a.getTargets().get(0));
                default:
                    return buildLeaveTeamNotification(operator);
            }
        } finally {
            teamId.remove();
        }
    }

    protected abstract String buildInviteMemberNotification(MemberChangeAttachment attachment, String operator);

    protected abstract String buildKickMemberNotification(MemberChangeAttachment attachment, String operator);

    protected abstract String buildLeaveTeamNotification(String operator);

    /** "你" for this account, else the person's name. */
    protected String getTeamMemberDisplayName(String account) {
        if (TextUtils.equals(account, NimUIKitImpl.getAccount())) {
            return "你";
        }
        return UserInfoHelper.getUserDisplayName(account);
    }

    /** The first five names joined by "、", leaving out the given account (the operator). */
    protected String buildMemberListStringUnder5(List<String> members, String leaveOut) {
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String account : members) {
            if (n == 5) {
                break;
            }
            if (leaveOut != null && leaveOut.equals(account)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(getTeamMemberDisplayName(account));
            n++;
        }
        return sb.toString();
    }
}
