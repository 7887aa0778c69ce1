package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.team.model.Team;

/** Stand-in for the NetEase IM kit's team source, with the app server's id and kind of each team. */
public interface ITeamProvider {
    Team getTeamById(String teamId);

    /** The app's kind of team (1 and 2 are organisation groups), -1 when unknown. */
    int getTeamTypeById(String teamId);

    /** Hands the app server's numeric id of the team to the callback. */
    void getTeamExtId(String teamId, ExtIdCallback callback);

    interface ExtIdCallback {
        void onResult(int id);
    }
}
