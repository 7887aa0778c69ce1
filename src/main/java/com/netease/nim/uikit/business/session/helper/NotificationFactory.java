/*
 * Returns one of two shared helper instances. Team types 1 and 2 both map to the group helper, and
 * any other type maps to the team helper.
 */
package com.netease.nim.uikit.business.session.helper;

import com.netease.nim.uikit.impl.NimUIKitImpl;

public class NotificationFactory {

    private static final TeamNotificationHelper teamHelper = new TeamNotificationHelper();

    private static final GroupNotificationHelper groupHelper = new GroupNotificationHelper();

    public static NotificationHelper getNotificationHelper(String teamId) {
        // Looks up the type from the id, then applies the same mapping as the int overload below.
        int teamType = NimUIKitImpl.getTeamProvider().getTeamTypeById(teamId);
        if (teamType == 1) {
            return groupHelper;
        } else if (teamType == 2) {
            return groupHelper;
        } else {
            return teamHelper;
        }
    }


    public static NotificationHelper getNotificationHelper(int teamType) {
        if (teamType == 1) {
            return groupHelper;
        } else if (teamType == 2) {
            return groupHelper;
        } else {
            return teamHelper;
        }
    }
}
