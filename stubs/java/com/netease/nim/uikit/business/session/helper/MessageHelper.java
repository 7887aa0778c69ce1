package com.netease.nim.uikit.business.session.helper;

import android.text.TextUtils;

import com.galdarix.dcmsdk.util.LiveEventKey;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the NetEase IM kit's message helper: the message chosen for forwarding, the notes
 * waiting to be sent after a forward, the revoke notice, and the name/avatar of a session.
 */
public class MessageHelper {
    private static final MessageHelper instance = new MessageHelper();

    private IMMessage forwardMsg;
    private final Set<String> leaveMessages = new HashSet<>();

    public static MessageHelper getInstance() {
        return instance;
    }

    public IMMessage getForwardMsg() {
        return forwardMsg;
    }

    public void setForwardMsg(IMMessage message) {
        forwardMsg = message;
    }

    public void addLeaveMessage(String uuid) {
        leaveMessages.add(uuid);
    }

    public void removeLeaveMessage(String uuid) {
        leaveMessages.remove(uuid);
    }

    public boolean isLeaveMessage(String uuid) {
        return leaveMessages.contains(uuid);
    }

    /**
     * Puts a tip in place of the revoked message: "你撤回了一条消息" or "name撤回了一条消息", and tells
     * the open screens its uuid (a forward of it under way is refused).
     */
    public void onRevokeMessage(IMMessage item, String revokeAccount) {
        if (item == null) {
            return;
        }
        LiveEventBus.get(LiveEventKey.KEY_MSG_FORWARD_REVOKE).post(item.getUuid());
        String who = TextUtils.equals(revokeAccount, NimUIKitImpl.getAccount()) ? "你"
                : UserInfoHelper.getUserDisplayName(revokeAccount == null ? item.getFromAccount() : revokeAccount);
        IMMessage tip = MessageBuilder.createTipMessage(item.getSessionId(), item.getSessionType());
        tip.setContent(who + "撤回了一条消息");
        tip.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        tip.setConfig(config);
        // The tip is saved with the current time, so it sorts after any newer messages instead of
        // taking the revoked message's place; the kit's helper saves it with the revoked message's
        // time through saveMessageToLocalEx.
        NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
    }

    /** A person's name or a team's name. */
    public static String getName(String sessionId, SessionTypeEnum type) {
        if (type == SessionTypeEnum.Team) {
            return TeamHelper.getTeamName(sessionId);
        }
        return UserInfoHelper.getUserDisplayName(sessionId);
    }

    /** A person's avatar or a team's icon ("" when there is none). */
    public static String loadHeadAvatar(String sessionId, SessionTypeEnum type) {
        String url = null;
        if (type == SessionTypeEnum.Team) {
            Team t = NimUIKitImpl.getTeamProvider() == null ? null : NimUIKitImpl.getTeamProvider().getTeamById(sessionId);
            url = t == null ? null : t.getIcon();
        } else if (NimUIKitImpl.getUserInfoProvider() != null) {
            UserInfo u = NimUIKitImpl.getUserInfoProvider().getUserInfo(sessionId);
            url = u == null ? null : u.getAvatar();
        }
        return url == null ? "" : url;
    }
}
