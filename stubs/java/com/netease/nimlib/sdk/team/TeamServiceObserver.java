/*
 * A class here; the SDK's TeamServiceObserver is an interface.
 */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.invocation.NotificationCenter;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/** Stand-in for the NetEase IM SDK's team observers. */
public class TeamServiceObserver {
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        NotificationCenter.register(NotificationCenter.TEAM_UPDATE, observer, register);
    }

    public void observeTeamRemove(Observer<Team> observer, boolean register) {
        NotificationCenter.register(NotificationCenter.TEAM_REMOVE, observer, register);
    }
}
