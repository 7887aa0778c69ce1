package com.netease.nimlib.sdk.team;

import com.netease.nimlib.SDKCache;
import com.netease.nimlib.invocation.NotificationCenter;
import com.netease.nimlib.invocation.Result;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.team.model.TeamMessageReceipt;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.team.TeamDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's team service over the in-memory team store. Owner and manager
 * rights are checked as the IM server would; observers hear of every change.
 */
public class TeamService {
    /**
     * Unlike the SDK's createTeam, which takes a map of team fields, a team type and a postscript,
     * gets the team id from the server and gives a CreateTeamResult, this stub takes the team id
     * and name from the caller and gives the Team itself.
     */
    public InvocationFuture<Team> createTeam(String tid, String name, List<String> members) {
        return Result.success(TeamDBHelper.saveTeam(tid, name, null, null, SDKCache.getAccount(), members, null, null));
    }

    public Team queryTeamBlock(String tid) {
        return TeamDBHelper.getTeam(tid);
    }

    public InvocationFuture<Team> queryTeam(String tid) {
        Team t = TeamDBHelper.getTeam(tid);
        return t == null ? Result.<Team>failed(ResponseCode.RES_ENONEXIST) : Result.success(t);
    }

    public List<Team> queryTeamListBlock() {
        return TeamDBHelper.getTeams();
    }

    public InvocationFuture<List<TeamMember>> queryMemberList(String tid) {
        TeamDBHelper.TeamImpl t = TeamDBHelper.getTeam(tid);
        return t == null ? Result.<List<TeamMember>>failed(ResponseCode.RES_ENONEXIST) : Result.success(t.memberList());
    }

    public TeamMember queryTeamMemberBlock(String tid, String account) {
        TeamDBHelper.TeamImpl t = TeamDBHelper.getTeam(tid);
        return t == null ? null : t.members.get(account);
    }

    public InvocationFuture<Void> muteTeam(String tid, TeamMessageNotifyTypeEnum type) {
        TeamDBHelper.TeamImpl t = TeamDBHelper.getTeam(tid);
        if (t == null) {
            return Result.failed(ResponseCode.RES_ENONEXIST);
        }
        t.notifyType = type;
        changed(t);
        return Result.success(null);
    }

    public InvocationFuture<Void> addMembers(String tid, List<String> accounts) {
        TeamDBHelper.TeamImpl t = TeamDBHelper.getTeam(tid);
        if (t == null) {
            return Result.failed(ResponseCode.RES_ENONEXIST);
        }
        for (String a : accounts) {
            t.addMember(a);
        }
        changed(t);
        return Result.success(null);
    }

    public InvocationFuture<Void> removeMembers(String tid, List<String> accounts) {
        TeamDBHelper.TeamImpl t = TeamDBHelper.getTeam(tid);
        if (t == null || !canManage(t)) {
            return Result.failed(t == null ? ResponseCode.RES_ENONEXIST : ResponseCode.RES_FORBIDDEN);
        }
        for (String a : accounts) {
            t.members.remove(a);
        }
        changed(t);
        return Result.success(null);
    }

    public InvocationFuture<Void> addManagers(String tid, List<String> accounts) {
        return setManagers(tid, accounts, true);
    }

    public InvocationFuture<Void> removeManagers(String tid, List<String> accounts) {
        return setManagers(tid, accounts, false);
    }

    private InvocationFuture<Void> setManagers(String tid, List<String> accounts, boolean on) {
        TeamDBHelper.TeamImpl t = TeamDBHelper.getTeam(tid);
        if (t == null || !isOwner(t)) {
            return Result.failed(t == null ? ResponseCode.RES_ENONEXIST : ResponseCode.RES_FORBIDDEN);
        }
        for (String a : accounts) {
            TeamDBHelper.MemberImpl m = t.members.get(a);
            if (m != null) {
                m.manager = on;
            }
        }
        changed(t);
        return Result.success(null);
    }

    public InvocationFuture<Void> updateAnnouncement(String tid, String announcement) {
        TeamDBHelper.TeamImpl t = TeamDBHelper.getTeam(tid);
        if (t == null || !canManage(t)) {
            return Result.failed(t == null ? ResponseCode.RES_ENONEXIST : ResponseCode.RES_FORBIDDEN);
        }
        t.announcement = announcement;
        changed(t);
        return Result.success(null);
    }

    public InvocationFuture<Void> updateName(String tid, String name) {
        TeamDBHelper.TeamImpl t = TeamDBHelper.getTeam(tid);
        if (t == null) {
            return Result.failed(ResponseCode.RES_ENONEXIST);
        }
        t.name = name;
        changed(t);
        return Result.success(null);
    }

    public InvocationFuture<Void> quitTeam(String tid) {
        TeamDBHelper.TeamImpl t = TeamDBHelper.getTeam(tid);
        if (t == null) {
            return Result.failed(ResponseCode.RES_ENONEXIST);
        }
        if (isOwner(t)) {
            return Result.failed(ResponseCode.RES_FORBIDDEN);
        }
        t.members.remove(SDKCache.getAccount());
        NotificationCenter.notify(NotificationCenter.TEAM_REMOVE, t);
        return Result.success(null);
    }

    public InvocationFuture<Void> dismissTeam(String tid) {
        TeamDBHelper.TeamImpl t = TeamDBHelper.getTeam(tid);
        if (t == null || !isOwner(t)) {
            return Result.failed(t == null ? ResponseCode.RES_ENONEXIST : ResponseCode.RES_FORBIDDEN);
        }
        TeamDBHelper.removeTeam(tid);
        NotificationCenter.notify(NotificationCenter.TEAM_REMOVE, t);
        return Result.success(null);
    }

    /** Makes the account the owner; with quit this account then leaves the team. */
    public InvocationFuture<List<TeamMember>> transferTeam(String tid, String account, boolean quit) {
        TeamDBHelper.TeamImpl t = TeamDBHelper.getTeam(tid);
        if (t == null || !isOwner(t) || !t.members.containsKey(account)) {
            return Result.failed(t == null ? ResponseCode.RES_ENONEXIST : ResponseCode.RES_FORBIDDEN);
        }
        t.members.get(SDKCache.getAccount()).owner = false;
        TeamDBHelper.MemberImpl m = t.members.get(account);
        m.owner = true;
        m.manager = false;
        t.creator = account;
        if (quit) {
            t.members.remove(SDKCache.getAccount());
        }
        changed(t);
        return Result.success(t.memberList());
    }

    /**
     * This account has read a member's team message that asks for receipts: the sender's read and
     * unread counts change and the team receipt observers hear of it.
     */
    public InvocationFuture<Void> sendTeamMessageReceipt(IMMessage msg) {
        TeamDBHelper.TeamImpl t = msg == null ? null : TeamDBHelper.getTeam(msg.getSessionId());
        String me = SDKCache.getAccount();
        if (t == null || !msg.needMsgAck() || !t.members.containsKey(me) || me.equals(msg.getFromAccount())) {
            return Result.failed(ResponseCode.RES_EPARAM);
        }
        if (msg instanceof IMMessageImpl && ((IMMessageImpl) msg).addAck(me)) {
            List<TeamMessageReceipt> list = new ArrayList<>();
            list.add(new TeamMessageReceipt(msg.getUuid(), msg.getTeamMsgAckCount(), msg.getTeamMsgUnAckCount()));
            NotificationCenter.notify(NotificationCenter.TEAM_MESSAGE_RECEIPT, list);
        }
        return Result.success(null);
    }

    private static boolean isOwner(TeamDBHelper.TeamImpl t) {
        TeamDBHelper.MemberImpl me = t.members.get(SDKCache.getAccount());
        return me != null && me.owner;
    }

    private static boolean canManage(TeamDBHelper.TeamImpl t) {
        TeamDBHelper.MemberImpl me = t.members.get(SDKCache.getAccount());
        return me != null && (me.owner || me.manager);
    }

    private static void changed(Team t) {
        List<Team> list = new ArrayList<>();
        list.add(t);
        NotificationCenter.notify(NotificationCenter.TEAM_UPDATE, list);
    }
}
