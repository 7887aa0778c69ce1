package com.netease.nim.uikit.business.session.helper;

import android.text.TextUtils;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;

import java.util.List;

/**
 * Stand-in for the NetEase IM kit's team-notification text builder. The team being described is
 * held per thread while the text is built; subclasses word each kind of change.
 */
public abstract class NotificationHelper {
    protected static final ThreadLocal<String> teamId = new ThreadLocal<>();

    public String getTeamNotificationText(IMMessage message) {
        teamId.set(message.getSessionId());
        try {
            if (!(message.getAttachment() instanceof MemberChangeAttachment)) {
                return message.getContent();
            }
            MemberChangeAttachment a = (MemberChangeAttachment) message.getAttachment();
            String operator = message.getFromAccount();
            switch (a.getKind()) {
                case MemberChangeAttachment.INVITE:
                    return buildInviteMemberNotification(a, operator);
                case MemberChangeAttachment.KICK:
                    return buildKickMemberNotification(a, operator);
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
