package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.team.ITeamProvider;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.business.session.helper.DCMMsgHelper;
import com.netease.nim.uikit.business.session.helper.ToAppPageHelper;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** Stand-in for the NetEase IM kit's public entry point; the state lives in NimUIKitImpl. */
public class NimUIKit {
    public static void init(Context context, UIKitOptions options) {
        NimUIKitImpl.init(context, options);
    }

    public static String getAccount() {
        return NimUIKitImpl.getAccount();
    }

    public static void setAccount(String account) {
        NimUIKitImpl.setAccount(account);
    }

    public static void logout() {
        NimUIKitImpl.logout();
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return NimUIKitImpl.getUserInfoProvider();
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
        NimUIKitImpl.setUserInfoProvider(provider);
    }

    public static ITeamProvider getTeamProvider() {
        return NimUIKitImpl.getTeamProvider();
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        NimUIKitImpl.setCustomPushContentProvider(provider);
    }

    public static void setSessionListener(SessionEventListener listener) {
        NimUIKitImpl.setSessionListener(listener);
    }

    public static void setToAppPageHelper(ToAppPageHelper helper) {
        NimUIKitImpl.setToAppPageHelper(helper);
    }

    /** Where a failed picture, video or file message goes to be uploaded and sent again. */
    public static void setDCMMsgHelper(DCMMsgHelper helper) {
        NimUIKitImpl.setDCMMsgHelper(helper);
    }

    /** Shows messages with this kind of attachment with the given row binder. */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.register(attach, viewHolder);
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.registerTipMsgViewHolder(viewHolder);
    }

    /** Opens the app's settings of a chat, from the chat screen's settings button. */
    public interface SessionSettingsLauncher {
        void open(Context context, String sessionId, SessionTypeEnum sessionType);
    }

    private static SessionSettingsLauncher sessionSettingsLauncher;

    public static void setSessionSettingsLauncher(SessionSettingsLauncher launcher) {
        sessionSettingsLauncher = launcher;
    }

    public static SessionSettingsLauncher getSessionSettingsLauncher() {
        return sessionSettingsLauncher;
    }

    public static void startP2PSession(Context context, String account) {
        P2PMessageActivity.start(context, account, SessionTypeEnum.P2P, P2PMessageActivity.class);
    }

    public static void startTeamSession(Context context, String tid) {
        P2PMessageActivity.start(context, tid, SessionTypeEnum.Team, TeamMessageActivity.class);
    }
}
