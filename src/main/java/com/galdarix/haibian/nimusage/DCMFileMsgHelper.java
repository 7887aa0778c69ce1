/*
 * Sends pictures, videos and files as custom chat messages whose media is uploaded first and whose
 * attachment is filled in from upload results before the real send. Each send builds a
 * DCMPicAttachment or DCMFileAttachment, saves the message locally in the sending state, then
 * calls uploadToOss, whose callback reacts to each ResultCode stage. On upload success,
 * sendMessageAndRemoveLocal drops the local copy, adds push settings and sends, and a successful
 * send reports an analytics event. onResend reuses the same path, skipping the upload when a
 * source URL is already stored.
 */
package com.galdarix.haibian.nimusage;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.galdarix.analysissdk.AnalysisDataAPI;
import com.galdarix.dcmsdk.oss.MediaDataType;
import com.galdarix.dcmsdk.oss.OSSMediaData;
import com.galdarix.dcmsdk.oss.ResultCode;
import com.galdarix.dcmsdk.oss.UploadHelper;
import com.galdarix.haibian.R;
import com.galdarix.haibian.nimusage.session.CustomAttachment;
import com.galdarix.haibian.nimusage.session.DCMFileAttachment;
import com.galdarix.haibian.nimusage.session.DCMPicAttachment;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.business.session.helper.DCMMsgHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.media.model.GLImage;
import com.netease.nim.uikit.common.util.IMClientUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.ysfkit.uikit.provider.UnicornProvider;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reached through get(); it holds no per-message state, so each message's progress lives
 * in its attachment and in the upload callback's captured arguments.
 */
public class DCMFileMsgHelper extends DCMMsgHelper {
    private static DCMFileMsgHelper INSTANCE;

    private DCMFileMsgHelper() {

    }

    public static DCMFileMsgHelper get() {
        if (INSTANCE == null) {
            INSTANCE = new DCMFileMsgHelper();
        }
        return INSTANCE;
    }

    /**
     * Uploads are keyed by message UUID, so this cancels the upload for that message and returns
     * the uploader's own result.
     */
    public boolean cancelUpdate(IMMessage message) {
        return UploadHelper.INSTANCE.cancelUpload(message.getUuid());
    }

    /**
     * Persists the message's current status, refreshes its recent-contact entry and posts to a
     * LiveEventBus channel named by the message UUID, so anything observing that message can
     * redraw.
     */
    private void updateMsgView(IMMessage message) {
        IMClientUtil.getService(MsgService.class).updateIMMessageStatus(message);
        IMClientUtil.getService(MsgService.class).updateRecentByMessage(message, true);
        LiveEventBus.get(message.getUuid()).post(2333);
    }

    /**
     * Builds, saves and starts uploading one message per selected item; the "to_bottom" event is
     * posted once after the loop, not once per item.
     */
    public void sendPicAndVideoMessage(List<GLImage> images, boolean isOriginal, String sessionId, SessionTypeEnum sessionType, Context context) {
        for (GLImage glImage : images) {
            DCMPicAttachment attachment;
            // 202: 视频, 201: 图片
            if (glImage.isVideo()) {
                attachment = new DCMPicAttachment(202);
            } else {
                attachment = new DCMPicAttachment(201);
            }
            DCMPicAttachment.PicAttachment picAttachment = new DCMPicAttachment.PicAttachment();
            // Stored as 1 or 0 so onResend can rebuild the same choice of original or resized
            // upload type from the attachment alone.
            picAttachment.isOriginal = (isOriginal ? 1 : 0);
            picAttachment.fileSize = glImage.getSize();
            picAttachment.fileName = glImage.getName();
            if (glImage.isVideo()) {
                picAttachment.messageListShow = "[视频]";
                // Picker duration is divided by 1000 here, so 15000 is stored as 15.
                picAttachment.duration = (int) (glImage.getDuration() / 1000);

                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(glImage.getPath());// 本地视频的路径
                // A frame near the start is decoded to get the video's real dimensions; if no
                // frame comes back, the picker's width and height are used instead.
                Bitmap bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

                picAttachment.originalWidth = bitmap != null ? bitmap.getWidth() : glImage.getWidth();
                picAttachment.originalHeight = bitmap != null ? bitmap.getHeight() : glImage.getHeight();

            } else {
                picAttachment.messageListShow = "[图片]";
                picAttachment.originalWidth = glImage.getWidth();
                picAttachment.originalHeight = glImage.getHeight();
            }
            picAttachment.path = glImage.getPath();
            attachment.contentMsg = picAttachment;
            attachment.description = picAttachment.messageListShow;

            IMMessage message = MessageBuilder.createCustomMessage(sessionId,
                    sessionType, picAttachment.messageListShow, attachment, getConfig(sessionType));
            // The message starts in the sending state and is only saved locally here; the network
            // send happens later from the upload callback.
            message.setStatus(MsgStatusEnum.sending);
            message.setMsgAck();

            IMClientUtil.getService(MsgService.class).saveMessageToLocal(message, true);

            MediaDataType mediaType;
            if (glImage.isVideo()) {
                mediaType = isOriginal ? MediaDataType.MEDIA_TYPE_VIDEO : MediaDataType.MEDIA_TYPE_VIDEO_RESIZE;
            } else {
                mediaType = isOriginal ? MediaDataType.MEDIA_TYPE_IMAGE : MediaDataType.MEDIA_TYPE_IMAGE_RESIZE;
            }

            // The upload receives the picker's width, height and raw duration, not the frame
            // dimensions or the divided duration stored in the attachment.
            uploadToOss(message, glImage.getPath(), mediaType, sessionType, glImage.getSize(), isOriginal,
                    glImage.getWidth(), glImage.getHeight(), glImage.getDuration(), context, false);
        }

        LiveEventBus.get("to_bottom").post("");
    }

    /**
     * Push nickname is turned off for Team sessions and on for every other session type.
     */
    private CustomMessageConfig getConfig(SessionTypeEnum sessionType) {
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePushNick = (sessionType != SessionTypeEnum.Team);
        return config;
    }

    /**
     * Checks run in order: a missing file is rejected first, then any file of 1024 * 1024 * 1024 =
     * 1073741824 bytes or more, then an empty file; each rejection shows a toast and sends
     * nothing.
     */
    public void sendFileMessage(Uri uri, String filePath, String sessionId, SessionTypeEnum sessionType, Context context) {
        File file = new File(filePath);
        long filesize = file.length();
        if (!file.exists()) {
            ToastHelper.showToast(context, "文件不存在");
            return;
        } else if (filesize >= (1024 * 1024 * 1024)) {
            ToastHelper.showToast(context, context.getString(R.string.upload_file_len_1G));
            return;
        } else if (filesize == 0) {
            ToastHelper.showToast(context, context.getString(R.string.upload_file_len_0));
            return;
        }

        XLog.e(filePath);
        DCMFileAttachment attachment = new DCMFileAttachment();
        DCMFileAttachment.FileAttachment fileAttachment = new DCMFileAttachment.FileAttachment();
        fileAttachment.fileSize = filesize;
        fileAttachment.fileName = file.getName();
        // The attachment keeps the caller's URI string, not the file path, and onResend parses it
        // back with Uri.parse.
        fileAttachment.path = uri.toString();
        fileAttachment.messageListShow = "[文件]";
        attachment.contentMsg = fileAttachment;
        attachment.description = fileAttachment.messageListShow;

        IMMessage message = MessageBuilder.createCustomMessage(sessionId,
                sessionType, fileAttachment.messageListShow, attachment, getConfig(sessionType));
        message.setStatus(MsgStatusEnum.sending);
        message.setMsgAck();

        IMClientUtil.getService(MsgService.class).saveMessageToLocal(message, true);

        // Files always go up as originals, with zero width, height and duration.
        uploadToOss(message, uri, MediaDataType.MEDIA_TYPE_FILE, sessionType, fileAttachment.fileSize, true, 0, 0, 0, context, false, file.getName());

        LiveEventBus.get("to_bottom").post("");
    }

    /**
     * Marks the message as sending and refreshes its view before deciding whether to upload again.
     */
    @Override
    public void onResend(IMMessage message, SessionTypeEnum sessionType, Context context) {
        CustomAttachment attachment = (CustomAttachment) message.getAttachment();
        message.setStatus(MsgStatusEnum.sending);
        updateMsgView(message);
        if (attachment instanceof DCMPicAttachment) {
            DCMPicAttachment picAttachment = (DCMPicAttachment) attachment;
            DCMPicAttachment.PicAttachment contentMsg = picAttachment.contentMsg;
            // An empty sourceUrl means the earlier upload never finished, so the media type is
            // rebuilt from the stored type code and isOriginal flag and the upload is repeated.
            if (TextUtils.isEmpty(contentMsg.sourceUrl)) {
                boolean isOriginal = contentMsg.isOriginal == 1;
                MediaDataType mediaType;
                if (picAttachment.getType() == 202) {
                    mediaType = isOriginal ? MediaDataType.MEDIA_TYPE_VIDEO : MediaDataType.MEDIA_TYPE_VIDEO_RESIZE;
                } else {
                    mediaType = isOriginal ? MediaDataType.MEDIA_TYPE_IMAGE : MediaDataType.MEDIA_TYPE_IMAGE_RESIZE;
                }
                uploadToOss(message, contentMsg.path, mediaType, sessionType, contentMsg.fileSize, isOriginal,
                        contentMsg.originalWidth, contentMsg.originalHeight, contentMsg.duration, context, true);
            } else {
                // The media is already on the server, so only push settings are added and the
                // message is sent directly.
                appendPushConfig(message);
                IMClientUtil.getService(MsgService.class).sendMessage(message, true);
            }
        } else {
            // Any attachment that is not a DCMPicAttachment is treated as a file attachment.
            DCMFileAttachment fileAttachment = (DCMFileAttachment) attachment;
            DCMFileAttachment.FileAttachment contentMsg = fileAttachment.contentMsg;
            if (TextUtils.isEmpty(contentMsg.sourceUrl)) {
                uploadToOss(message, Uri.parse(contentMsg.path), MediaDataType.MEDIA_TYPE_FILE, sessionType, contentMsg.fileSize, true, 0, 0, 0, context, true, contentMsg.fileName);
            } else {
                appendPushConfig(message);
                IMClientUtil.getService(MsgService.class).sendMessage(message, true);
            }
        }
    }

    /**
     * Wraps a local path into a content URI through UnicornProvider and uses the file's own name
     * as the upload name.
     */
    private void uploadToOss(IMMessage message, String filePath, MediaDataType mediaType, SessionTypeEnum sessionType, long fileSize, boolean isOriginal, int w, int h, long duration, Context context, boolean isResend) {
        File file = new File(filePath);
        Uri uri = UnicornProvider.getUriForFile(context, file);
        uploadToOss(message, uri, mediaType, sessionType, fileSize, isOriginal, w, h, duration, context, isResend, file.getName());
    }

    /**
     * The callback runs once per upload stage and edits the message's attachment in place; the
     * real send only happens at CODE_UPLOAD_SUCCESS.
     */
    private void uploadToOss(IMMessage message, Uri uri, MediaDataType mediaType, SessionTypeEnum sessionType, long fileSize, boolean isOriginal, int w, int h, long duration, Context context, boolean isResend, String fileName) {
        UploadHelper.INSTANCE.uploadMediaData(context, new OSSMediaData(message.getUuid(), uri, mediaType), result -> {
            // Only pictures and videos update fileSize after compression, and only when the
            // compressed file exists at the reported path.
            if (result.getResultCode() == ResultCode.CODE_COMPRESS_DONE) {
                XLog.e("compressSuccess");
                CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                if (attachment instanceof DCMPicAttachment) {
                    DCMPicAttachment picAttachment = (DCMPicAttachment) attachment;
                    String value = result.getValue();
                    XLog.e("compressPath:" + value);
                    File compreesFile = new File(value);
                    if (compreesFile.exists()) {
                        XLog.e("size:" + compreesFile.length());
                        picAttachment.contentMsg.fileSize = compreesFile.length();
                    }
                }
            } else if (result.getResultCode() == ResultCode.CODE_GET_FILE_SUCCESS) {
                // The value is split at slashes: for "abc/dir/name.jpg", fileId becomes "abc" and
                // fileName becomes "name.jpg".
                String value = result.getValue();
                CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                if (attachment instanceof DCMPicAttachment) {
                    DCMPicAttachment picAttachment = (DCMPicAttachment) attachment;
                    picAttachment.contentMsg.fileId = value.substring(0, value.indexOf("/"));
                    picAttachment.contentMsg.fileName = value.substring(value.lastIndexOf("/") + 1);
                    message.setAttachment(picAttachment);
                } else {
                    DCMFileAttachment fileAttachment = (DCMFileAttachment) attachment;
                    fileAttachment.contentMsg.fileId = value.substring(0, value.indexOf("/"));
                    fileAttachment.contentMsg.fileName = value.substring(value.lastIndexOf("/") + 1);
                    message.setAttachment(fileAttachment);
                }
            } else if (result.getResultCode() == ResultCode.CODE_UPLOAD_SUCCESS) {
                String value = result.getValue();
                CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                if (attachment instanceof DCMPicAttachment) {
                    DCMPicAttachment picAttachment = (DCMPicAttachment) attachment;
                    picAttachment.contentMsg.sourceUrl = value;
                    message.setAttachment(picAttachment);
                    sendMessageAndRemoveLocal(message, isResend, sessionType, mediaType);
                } else if (attachment instanceof DCMFileAttachment) {
                    DCMFileAttachment fileAttachment = (DCMFileAttachment) attachment;
                    fileAttachment.contentMsg.sourceUrl = value;
                    message.setAttachment(fileAttachment);
                    sendMessageAndRemoveLocal(message, isResend, sessionType, mediaType);
                }
            } else if (result.getResultCode() == ResultCode.CODE_FILE_NOT_EXISTS) {
                // A missing source file fails the message and also marks its attachment as
                // cancelled.
                message.setStatus(MsgStatusEnum.fail);
                message.setAttachStatus(AttachStatusEnum.cancel);
                updateMsgView(message);
            } else if (result.getResultCode() == ResultCode.CODE_UPLOAD_CANCEL) {
                message.setStatus(MsgStatusEnum.fail);
                updateMsgView(message);
            } else {
                // Only the four listed error codes produce a tip; any other code leaves the
                // message status unchanged and shows nothing.
                String toastTip = "";
                if (result.getResultCode() == ResultCode.CODE_GET_FILE_NET_ERROR) {
                    toastTip = ResultCode.CODE_GET_FILE_NET_ERROR.getError();
                } else if (result.getResultCode() == ResultCode.CODE_GET_FILE_FAILED) {
                    toastTip = result.getValue();
                } else if (result.getResultCode() == ResultCode.CODE_COMPRESS_FAILED) {
                    toastTip = ResultCode.CODE_COMPRESS_FAILED.getError();
                } else if (result.getResultCode() == ResultCode.CODE_UPLOAD_FAILED) {
                    toastTip = result.getValue();
                }
                // The message is marked failed only when a tip exists, so an empty error text from
                // CODE_GET_FILE_FAILED or CODE_UPLOAD_FAILED leaves it in the sending state.
                if (!TextUtils.isEmpty(toastTip)) {
                    message.setStatus(MsgStatusEnum.fail);
                    updateMsgView(message);
                    ToastUtils.showShort(toastTip);
                }
            }
            // The callback has to return a value; null is returned for every result code.
            return null;
        }, sessionType == SessionTypeEnum.P2P ? message.getSessionId() : "", sessionType == SessionTypeEnum.Team ? message.getSessionId() : "", fileSize, (isOriginal ? 1 : 0), w, h, duration / 1000, fileName);
    }

    /**
     * The local copy saved at creation is deleted before the send, and isResend is passed to the
     * send call as its resend flag.
     */
    private void sendMessageAndRemoveLocal(IMMessage message, boolean isResend, SessionTypeEnum sessionType, MediaDataType mediaType) {
        //删除本地
        IMClientUtil.getService(MsgService.class).deleteChattingHistory(message, true);
        appendPushConfig(message);
        IMClientUtil.getService(MsgService.class).sendMessage(message, isResend).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // A read receipt is sent only when the session id equals the sender's account, as
                // in a chat with oneself.
                if (TextUtils.equals(message.getSessionId(), message.getFromAccount())) {
                    IMClientUtil.getService(MsgService.class).sendMessageReceipt(message.getSessionId(), message);
                }
                // The analytics event is reported only after a successful send.
                uploadSendEvent(message, sessionType, mediaType);
            }

            // Send failures and exceptions are not handled here.
            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * Without a custom push provider the message keeps its default push settings; an empty content
     * or a null payload likewise leaves the existing value in place.
     */
    private void appendPushConfig(IMMessage message) {
        CustomPushContentProvider customConfig = NimUIKitImpl.getCustomPushContentProvider();
        if (customConfig == null) {
            return;
        }
        String content = customConfig.getPushContent(message);
        if (!TextUtils.isEmpty(content)) {
            message.setPushContent(content);
        }
        Map<String, Object> payload = customConfig.getPushPayload(message);
        if (payload != null) {
            message.setPushPayload(payload);
        }
    }

    /**
     * Maps the upload type to an analytics type code: video 4, image 3, file 2, anything else 1.
     */
    private void uploadSendEvent(IMMessage message, SessionTypeEnum sessionType, MediaDataType mediaType) {
        int msg_type;
        if (mediaType == MediaDataType.MEDIA_TYPE_VIDEO || mediaType == MediaDataType.MEDIA_TYPE_VIDEO_RESIZE) {
            msg_type = 4;
        } else if (mediaType == MediaDataType.MEDIA_TYPE_IMAGE || mediaType == MediaDataType.MEDIA_TYPE_IMAGE_RESIZE) {
            msg_type = 3;
        } else if (mediaType == MediaDataType.MEDIA_TYPE_FILE) {
            msg_type = 2;
        } else {
            msg_type = 1;
        }
        // Only P2P and Team sends are tracked; other session types report nothing.
        if (sessionType == SessionTypeEnum.P2P) {
            JSONObject properties = new JSONObject();
            try {
                properties.put("event_name", "cmu_msg_send_ck");
                properties.put("receiver_id", message.getSessionId());
                properties.put("sender_id", message.getFromAccount());
                // org.json removes a key when put is given null, so group_id is left out of the
                // P2P event.
                properties.put("group_id", null);
                properties.put("chat_type", 1);
                properties.put("msg_id", message.getUuid());
                properties.put("msg_type", msg_type);
                properties.put("msg_send_time", message.getTime());

                AnalysisDataAPI.getInstance().track("$cmu_msg_send_ck", properties);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else if (sessionType == SessionTypeEnum.Team) {
            JSONObject properties = new JSONObject();
            try {
                properties.put("event_name", "cmu_msg_send_ck");
                // As with group_id above, putting null leaves receiver_id out of the Team event.
                properties.put("receiver_id", null);
                properties.put("sender_id", message.getFromAccount());
                properties.put("group_id", message.getSessionId());
                properties.put("chat_type", 2);
                properties.put("msg_id", message.getUuid());
                properties.put("msg_type", msg_type);
                properties.put("msg_send_time", message.getTime());

                AnalysisDataAPI.getInstance().track("$cmu_msg_send_ck", properties);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }
}
