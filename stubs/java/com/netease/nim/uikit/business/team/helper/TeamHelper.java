package com.netease.nim.uikit.business.team.helper;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.team.model.Team;

/** Stand-in for the NetEase IM kit's team helper. */
public class TeamHelper {
    public static int getTeamMemberCount(String tid) {
        Team t = NimUIKitImpl.getTeamProvider() == null ? null : NimUIKitImpl.getTeamProvider().getTeamById(tid);
        return t == null ? 0 : t.getMemberCount();
    }

    public static String getTeamName(String tid) {
        Team t = NimUIKitImpl.getTeamProvider() == null ? null : NimUIKitImpl.getTeamProvider().getTeamById(tid);
        return t == null || t.getName() == null ? tid : t.getName();
    }
}
