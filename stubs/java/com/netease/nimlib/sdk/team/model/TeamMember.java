package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

/** Stand-in for the NetEase IM SDK's team member. */
public interface TeamMember extends Serializable {
    String getTid();

    String getAccount();

    String getTeamNick();

    /** Owner, manager or plain member. */
    boolean isOwner();

    boolean isManager();

    boolean isInTeam();
}
