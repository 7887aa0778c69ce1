package com.netease.nimlib.team;

import android.text.TextUtils;

import com.netease.nimlib.SDKCache;
import com.netease.nimlib.invocation.NotificationCenter;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the NetEase IM SDK's team database, in memory. {@link #saveTeam} is what the IM
 * server pushes when the app's server creates or changes a team.
 */
public final class TeamDBHelper {
    /**
     * This static map lasts only as long as the process, so teams and members are gone after a
     * restart, unlike the SDK, which also keeps team data in its local database.
     */
    private static final Map<String, TeamImpl> teams = new LinkedHashMap<>();

    private TeamDBHelper() {
    }

    /**
     * Creates or updates a team with its owner, managers and members; extServer is the app server's
     * JSON about the team. Observers hear of it: of its removal when this account is no longer in it.
     */
    public static Team saveTeam(String tid, String name, String icon, String announcement, String creator,
                                List<String> members, List<String> managers, String extServer) {
        TeamImpl t;
        boolean wasMine;
        synchronized (TeamDBHelper.class) {
            t = teams.get(tid);
            if (t == null) {
                t = new TeamImpl(tid);
                teams.put(tid, t);
            }
            wasMine = t.isMyTeam();
            t.name = name;
            t.icon = icon;
            t.announcement = announcement;
            t.creator = creator;
            t.extServer = extServer;
            if (members != null) {
                t.members.clear();
                if (creator != null) {
                    t.addMember(creator).owner = true;
                }
                for (String acc : members) {
                    t.addMember(acc).manager = managers != null && managers.contains(acc);
                }
            }
        }
        if (wasMine && !t.isMyTeam()) {
            NotificationCenter.notify(NotificationCenter.TEAM_REMOVE, t);
            return t;
        }
        List<Team> list = new ArrayList<>();
        list.add(t);
        NotificationCenter.notify(NotificationCenter.TEAM_UPDATE, list);
        return t;
    }

    public static synchronized TeamImpl getTeam(String tid) {
        return teams.get(tid);
    }

    public static synchronized List<Team> getTeams() {
        List<Team> list = new ArrayList<>();
        for (TeamImpl t : teams.values()) {
            if (t.isMyTeam()) {
                list.add(t);
            }
        }
        return list;
    }

    public static synchronized TeamImpl removeTeam(String tid) {
        return teams.remove(tid);
    }

    public static final class TeamImpl implements Team {
        private final String id;
        public String name;
        public String icon;
        public String creator;
        public String announcement;
        public String extServer;
        public TeamMessageNotifyTypeEnum notifyType = TeamMessageNotifyTypeEnum.All;
        public final Map<String, MemberImpl> members = new LinkedHashMap<>();

        TeamImpl(String id) {
            this.id = id;
        }

        public MemberImpl addMember(String account) {
            MemberImpl m = members.get(account);
            if (m == null) {
                m = new MemberImpl(id, account);
                members.put(account, m);
            }
            return m;
        }

        public List<TeamMember> memberList() {
            return Collections.unmodifiableList(new ArrayList<TeamMember>(members.values()));
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getIcon() {
            return icon;
        }

        @Override
        public String getCreator() {
            return creator;
        }

        @Override
        public String getAnnouncement() {
            return announcement;
        }

        @Override
        public String getExtServer() {
            return extServer;
        }

        @Override
        public int getMemberCount() {
            return members.size();
        }

        @Override
        public boolean isMyTeam() {
            String me = SDKCache.getAccount();
            return !TextUtils.isEmpty(me) && members.containsKey(me);
        }

        @Override
        public TeamMessageNotifyTypeEnum getMessageNotifyType() {
            return notifyType;
        }
    }

    public static final class MemberImpl implements TeamMember {
        private final String tid;
        private final String account;
        public String teamNick;
        public boolean owner;
        public boolean manager;

        MemberImpl(String tid, String account) {
            this.tid = tid;
            this.account = account;
        }

        @Override
        public String getTid() {
            return tid;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getTeamNick() {
            return teamNick;
        }

        @Override
        public boolean isOwner() {
            return owner;
        }

        @Override
        public boolean isManager() {
            return manager;
        }

        @Override
        public boolean isInTeam() {
            TeamImpl t = getTeam(tid);
            return t != null && t.members.containsKey(account);
        }
    }
}
