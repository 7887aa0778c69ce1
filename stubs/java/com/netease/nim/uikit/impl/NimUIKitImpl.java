package com.netease.nim.uikit.impl;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.team.ITeamProvider;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.business.session.helper.DCMMsgHelper;
import com.netease.nim.uikit.business.session.helper.ToAppPageHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the NetEase IM kit's state: context, options, account and the providers. Unless the
 * app sets its own, users and teams come from the SDK store; the app server's data about an
 * account or team (its "userType", a team's "id" and "type") is the JSON extension it put there.
 */
public final class NimUIKitImpl {
    private static Context context;
    private static UIKitOptions options = new UIKitOptions();
    private static String account;
    private static IUserInfoProvider userInfoProvider;
    private static ITeamProvider teamProvider;
    private static CustomPushContentProvider customPushContentProvider;
    private static SessionEventListener sessionListener;
    private static ToAppPageHelper toAppPageHelper;
    private static DCMMsgHelper dcmMsgHelper;

    private NimUIKitImpl() {
    }

    public static void init(Context ctx, UIKitOptions opts) {
        context = ctx.getApplicationContext();
        options = opts == null ? new UIKitOptions() : opts;
        if (userInfoProvider == null) {
            userInfoProvider = new DefaultUserInfoProvider();
        }
        if (teamProvider == null) {
            teamProvider = new DefaultTeamProvider();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static String getAccount() {
        return TextUtils.isEmpty(account) ? NIMClient.getCurrentAccount() : account;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    public static void logout() {
        account = null;
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
        userInfoProvider = provider;
    }

    public static ITeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static void setTeamProvider(ITeamProvider provider) {
        teamProvider = provider;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static ToAppPageHelper getToAppPageHelper() {
        return toAppPageHelper;
    }

    public static void setToAppPageHelper(ToAppPageHelper helper) {
        toAppPageHelper = helper;
    }

    public static DCMMsgHelper getDCMMsgHelper() {
        return dcmMsgHelper;
    }

    public static void setDCMMsgHelper(DCMMsgHelper helper) {
        dcmMsgHelper = helper;
    }

    static JSONObject json(String s) {
        if (TextUtils.isEmpty(s)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    static final class DefaultUserInfoProvider implements IUserInfoProvider {
        @Override
        public UserInfo getUserInfo(String account) {
            return NIMClient.getService(UserService.class).getUserInfo(account);
        }

        @Override
        public int getUserType(String account) {
            NimUserInfo u = NIMClient.getService(UserService.class).getUserInfo(account);
            return u == null ? 0 : json(u.getExtension()).optInt("userType", 0);
        }
    }

    static final class DefaultTeamProvider implements ITeamProvider {
        @Override
        public Team getTeamById(String teamId) {
            return NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
        }

        @Override
        public int getTeamTypeById(String teamId) {
            Team t = getTeamById(teamId);
            return t == null ? -1 : json(t.getExtServer()).optInt("type", -1);
        }

        @Override
        public void getTeamExtId(String teamId, ExtIdCallback callback) {
            Team t = getTeamById(teamId);
            if (t != null && json(t.getExtServer()).has("id")) {
                callback.onResult(json(t.getExtServer()).optInt("id"));
            }
        }
    }
}
