/*
 * Reacts to message-revoke events. For every revoke it first cancels any pending download tied to
 * the message's file or picture attachment. It then forwards the message and revoking account to
 * MessageHelper, unless the revoke is a one-way delete in a P2P or team chat. Events with no
 * notification or no message are dropped.
 */
package com.galdarix.haibian.nimusage.session;

import com.galdarix.dcmsdk.oss.DownloadHelper;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.RevokeType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

public class NimMessageRevokeObserver implements Observer<RevokeMsgNotification> {
    @Override
    public void onEvent(RevokeMsgNotification revokeMsgNotification) {
        if (revokeMsgNotification == null || revokeMsgNotification.getMessage() == null) {
            return;
        }

        // 任何消息的撤回,都处理下缓存文件下载的问题
        cancelDownload(revokeMsgNotification.getMessage());

        // One-way deletes skip MessageHelper's revoke handling, though their download was already
        // cancelled above.
        if (revokeMsgNotification.getRevokeType() != RevokeType.P2P_ONE_WAY_DELETE_MSG && revokeMsgNotification.getRevokeType() != RevokeType.TEAM_ONE_WAY_DELETE_MSG) {
            MessageHelper.getInstance().onRevokeMessage(revokeMsgNotification.getMessage(), revokeMsgNotification.getRevokeAccount());
        }
    }

    private void cancelDownload(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.custom
                && message.getAttachment() != null
                && message.getAttachment() instanceof BaseAttachment) {
            BaseAttachment fileAttachment = (BaseAttachment) message.getAttachment();
            // The casts rely on the parser mapping DcmFile to DCMFileAttachment and DcmPicture to
            // DCMPicAttachment. Each branch passes the attachment's sourceUrl to
            // DownloadHelper.cancelDownload.
            if (fileAttachment.type == CustomAttachmentType.DcmFile) {
                String url = ((DCMFileAttachment.FileAttachment) ((DCMFileAttachment) fileAttachment).contentMsg).sourceUrl;
                DownloadHelper.INSTANCE.cancelDownload(url);
            }

            if (fileAttachment.type == CustomAttachmentType.DcmPicture) {
                String url = ((DCMPicAttachment.PicAttachment) ((DCMPicAttachment) fileAttachment).contentMsg).sourceUrl;
                DownloadHelper.INSTANCE.cancelDownload(url);
            }
        }
    }
}
