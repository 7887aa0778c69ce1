package com.netease.nim.uikit.business.session.helper;

import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;

/** Stand-in for the NetEase IM kit's wording of member changes in an ordinary team. */
public class TeamNotificationHelper extends NotificationHelper {
    @Override
    protected String buildInviteMemberNotification(MemberChangeAttachment attachment, String operator) {
        return getTeamMemberDisplayName(operator) + " 邀请 " + buildMemberListStringUnder5(attachment.getTargets(), operator)
                + (attachment.getTargets().size() > 5 ? " 等" + attachment.getTargets().size() + "人" : "") + " 加入群聊";
    }

    @Override
    protected String buildKickMemberNotification(MemberChangeAttachment attachment, String operator) {
        return buildMemberListStringUnder5(attachment.getTargets(), null)
                + (attachment.getTargets().size() > 5 ? " 等" + attachment.getTargets().size() + "人" : "") + " 已被移出群聊";
    }

    @Override
    protected String buildLeaveTeamNotification(String operator) {
        return getTeamMemberDisplayName(operator) + " 已退出群聊";
    }
}
