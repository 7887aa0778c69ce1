/*
 * Hooks the app into the NIM SDK and its UI kit. init registers the parser that turns custom
 * message payloads into the attachment classes, and maps each of those classes to the view holder
 * that draws it. It also installs the callbacks the kit makes back into the app for forwarding,
 * opening app pages and session settings. The two start methods hand straight over to NimUIKit,
 * and the chat screens they open draw custom messages with whatever init has registered. The
 * helper itself holds no state; everything lives in the SDK and the kit.
 */
package com.galdarix.haibian.nimusage.session;

import android.content.Context;

import com.galdarix.haibian.nimusage.DCMFileMsgHelper;
import com.galdarix.haibian.nimusage.viewholder.MsgViewHolderAnnouncement;
import com.galdarix.haibian.nimusage.viewholder.MsgViewHolderChainGroup;
import com.galdarix.haibian.nimusage.viewholder.MsgViewHolderDCMFile;
import com.galdarix.haibian.nimusage.viewholder.MsgViewHolderDCMPic;
import com.galdarix.haibian.nimusage.viewholder.MsgViewHolderDCMUrl;
import com.galdarix.haibian.nimusage.viewholder.MsgViewHolderDaily;
import com.galdarix.haibian.nimusage.viewholder.MsgViewHolderLive;
import com.galdarix.haibian.nimusage.viewholder.MsgViewHolderMeeting;
import com.galdarix.haibian.nimusage.viewholder.MsgViewHolderSchedule;
import com.galdarix.haibian.nimusage.viewholder.MsgViewHolderShareUrl;
import com.galdarix.haibian.nimusage.viewholder.MsgViewHolderWorkNotice;
import com.galdarix.haibian.nimusage.viewholder.RangeChangeViewHolderTip;
import com.galdarix.haibian.ui.forward.SelectForwardActivity;
import com.galdarix.haibian.util.ModuleJumpHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.galdarix.haibian.ui.mine.SessionSettingActivity;
import com.galdarix.haibian.ui.team.TeamSettingActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

/**
 * 会话窗口的定制: what the app adds to the IM kit's chat screens.
 */
public class SessionHelper {

    /**
     * Runs once at start, in the main process, after the kit is initialised: the custom message
     * parser and the view holder of each custom kind, the resend of pictures, videos and files, the
     * forward and user-card hooks, and the revoke notice.
     */
    public static void init() {
        // The holders below are keyed by attachment class, so a custom message gets its own holder
        // only when this parser builds its attachment as one of those classes.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        NimUIKit.registerMsgItemViewHolder(DailyAttachment.class, MsgViewHolderDaily.class);
        NimUIKit.registerMsgItemViewHolder(AnnounceAttachment.class, MsgViewHolderAnnouncement.class);
        NimUIKit.registerMsgItemViewHolder(DCMPicAttachment.class, MsgViewHolderDCMPic.class);
        NimUIKit.registerMsgItemViewHolder(DCMFileAttachment.class, MsgViewHolderDCMFile.class);
        NimUIKit.registerMsgItemViewHolder(DcmUrlAttachment.class, MsgViewHolderDCMUrl.class);
        NimUIKit.registerMsgItemViewHolder(ChainGroupAttachment.class, MsgViewHolderChainGroup.class);
        NimUIKit.registerMsgItemViewHolder(ScheduleAttachment.class, MsgViewHolderSchedule.class);
        NimUIKit.registerMsgItemViewHolder(MeetingAttachment.class, MsgViewHolderMeeting.class);
        NimUIKit.registerMsgItemViewHolder(WorkNoticeAttachment.class, MsgViewHolderWorkNotice.class);
        NimUIKit.registerMsgItemViewHolder(ShareUrlAttachment.class, MsgViewHolderShareUrl.class);
        NimUIKit.registerMsgItemViewHolder(LiveAttachment.class, MsgViewHolderLive.class);
        NimUIKit.registerMsgItemViewHolder(HistoryRangeChangeAttachment.class, RangeChangeViewHolderTip.class);

        NimUIKit.setDCMMsgHelper(DCMFileMsgHelper.get());
        // Forwarding a message from a chat opens the app's forward picker for that one message.
        NimUIKit.setSessionListener((activity, message) -> SelectForwardActivity.Companion.startActivity(activity, message, false));
        NimUIKit.setToAppPageHelper(ModuleJumpHelper.INSTANCE);
        // Team sessions open the group settings; every other session type, not only P2P, opens the
        // one-person settings screen.
        NimUIKit.setSessionSettingsLauncher((context, sessionId, sessionType) -> {
            if (sessionType == SessionTypeEnum.Team) {
                TeamSettingActivity.Companion.startActivity(context, sessionId);
            } else {
                SessionSettingActivity.Companion.startActivity(context, sessionId);
            }
        });

        // The second argument true registers the observer. It is created inline and no reference
        // to it is kept, so this class has no way to unregister it later.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(), true);
    }

    /** Opens the chat with one person. */
    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    /** Opens a group's chat. */
    public static void startTeamSession(Context context, String tid) {
        NimUIKit.startTeamSession(context, tid);
    }
}
