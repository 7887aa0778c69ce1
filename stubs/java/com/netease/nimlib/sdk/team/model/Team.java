package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.io.Serializable;

/** Stand-in for the NetEase IM SDK's team (group chat). */
public interface Team extends Serializable {
    /**
     * Fewer getters than the SDK's Team, which also has getType.
     */
    String getId();

    String getName();

    String getIcon();

    String getCreator();

    String getAnnouncement();

    String getExtServer();

    int getMemberCount();

    boolean isMyTeam();

    TeamMessageNotifyTypeEnum getMessageNotifyType();
}
