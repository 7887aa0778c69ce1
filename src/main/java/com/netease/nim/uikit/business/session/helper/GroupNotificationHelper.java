/*
 * Builds group tip texts for members invited, removed or leaving, each ending with the team name.
 * The name comes from the inherited teamId through the team provider. The invite and kick texts
 * list names with buildMemberListStringUnder5 and add a total count when there are more than five
 * targets.
 */
package com.netease.nim.uikit.business.session.helper;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.Team;

public class GroupNotificationHelper extends NotificationHelper {

    /**
     * 拼接欢迎成员加入群的提示
     */
    protected String buildInviteMemberNotification(MemberChangeAttachment attachment, String operator) {
        StringBuilder sb = new StringBuilder();
        sb.append(" 欢迎 ");
        // The operator is passed here, but null is passed in the kick text.
        sb.append(buildMemberListStringUnder5(attachment.getTargets(), operator));
        // For example, 7 targets give the listed names followed by " 等7人" and a line break. Five
        // or fewer give just a space.
        if (attachment.getTargets().size() > 5) {
            sb.append(" 等");
            sb.append(attachment.getTargets().size());
            sb.append("人");
            sb.append("\n");
        } else {
            sb.append(" ");
        }
        sb.append("加入 ");
        // 群名称
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId.get());
        // If the team is not found, the text ends after "加入 " with no name.
        if (team != null) {
            sb.append(team.getName());
        }
        return sb.toString();
    }

    protected String buildKickMemberNotification(MemberChangeAttachment attachment, String operator) {
        StringBuilder sb = new StringBuilder();
        sb.append(buildMemberListStringUnder5(attachment.getTargets(), null));
        if (attachment.getTargets().size() > 5) {
            sb.append(" 等");
            sb.append(attachment.getTargets().size());
            sb.append("人");
            sb.append("\n");
        } else {
            // Together with the next append this yields two spaces before "已退出".
            sb.append(" ");
        }
        sb.append(" 已退出 ");
        // 群名称
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId.get());
        if (team != null) {
            sb.append(team.getName());
        }
        return sb.toString();
    }

    /**
     * 拼接成员退群
     */
    protected String buildLeaveTeamNotification(String operator) {
        StringBuilder sb = new StringBuilder();
        // A leave has no target list, so only the operator's display name is shown.
        sb.append(getTeamMemberDisplayName(operator));
        sb.append(" 已退出 ");
        // 群名称
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId.get());
        if (team != null) {
            sb.append(team.getName());
        }
        return sb.toString();
    }
}
