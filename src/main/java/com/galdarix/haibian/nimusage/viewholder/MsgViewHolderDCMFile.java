/*
 * Renders a chat message whose attachment describes a file, showing its name, its formatted size
 * and an icon picked from the file name. While the message is sending, it also shows an upload
 * percentage fed by a progress callback registered under the message uuid. bindContentView copies
 * the attachment's remote url, size and local path into fields, and the click handler reads those
 * fields to open the download screen. The alert button is a cancel control while sending and a
 * failure marker after a failed send; its click goes to the base class's cancel handling.
 */
package com.galdarix.haibian.nimusage.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdarix.dcmsdk.oss.UploadHelper;
import com.galdarix.haibian.R;
import com.galdarix.haibian.nimusage.session.DCMFileAttachment;
import com.galdarix.haibian.ui.file.DownloadActivity;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.io.File;

/**
 * 文件消息
 */
public class MsgViewHolderDCMFile extends MsgViewHolderDCMBase {

    private ImageView ivFileIcon;
    private TextView tvFileName;
    private TextView tvSize;
    private View mask;

    private LinearLayout llSeekBar;
    private ProgressBar seekBar;
    private TextView tvProgress;

    private String url;
    private Long size;
    private String localPath;

    public MsgViewHolderDCMFile(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        ivFileIcon = view.findViewById(R.id.iv_file_icon);
        tvFileName = view.findViewById(R.id.tv_file_name);
        tvSize = view.findViewById(R.id.tv_size);
        mask = view.findViewById(R.id.view_mask);

        llSeekBar = view.findViewById(R.id.ll_seek_bar);
        seekBar = view.findViewById(R.id.seek_bar);
        tvProgress = view.findViewById(R.id.tv_process);
    }

    @Override
    public void onItemClick() {
        toDownLoad();
    }

    @Override
    public void onCancelClick() {
        cancelUpdate();
    }

    @Override
    public void bindContentView() {
        contentContainerWithReplyTip.setBackgroundColor(Color.WHITE);
        // The mask covers the content for every status except success, such as sending or fail.
        mask.setVisibility(isSuccess() ? View.GONE : View.VISIBLE);

        llSeekBar.setVisibility(isSending() ? View.VISIBLE : View.GONE);
        // The progress bar and text are reset to zero on each bind because the holder is reused
        // across messages; callback updates then overwrite them.
        seekBar.setProgress(0);
        tvProgress.setText("0%");
        // The alert button is hidden only on success; while sending it shows the cancel image, and
        // after a failed send it shows the failure icon.
        alertButton.setVisibility(isSuccess() ? View.GONE : View.VISIBLE);
        if (alertButton instanceof ImageView) {
            if (isSending()) {
                ((ImageView) alertButton).setImageResource(R.mipmap.image_upload_cancel);
            } else if (message.getStatus() == MsgStatusEnum.fail) {
                ((ImageView) alertButton).setImageResource(com.netease.nim.uikit.R.drawable.nim_ic_failed);
            }
        }

        if (isSending()) {
            //附件上传进度监听
            UploadHelper.INSTANCE.addProgressCallback(message.getUuid(), (currentSize, totalSize) -> {
                // The percent is truncated to an int, so 3 of 8 units gives 37; a total of zero or
                // less gives 0 instead of dividing by it.
                int progress = totalSize > 0 ? (int) (currentSize * 100 / totalSize) : 0;
                // The updates are posted to the views so that they run on the UI thread, whichever
                // thread invokes the callback.
                seekBar.post(() -> seekBar.setProgress(progress));
                tvProgress.post(() -> tvProgress.setText(progress + "%"));
            });
        }

        DCMFileAttachment attachment = (DCMFileAttachment) message.getAttachment();
        DCMFileAttachment.FileAttachment contentMsg = attachment.contentMsg;
        if (contentMsg != null) {
            url = contentMsg.sourceUrl;
            size = contentMsg.fileSize;
            localPath = contentMsg.path;
            tvFileName.setText(contentMsg.fileName);
            tvSize.setText(FileUtil.formatFileSize(contentMsg.fileSize));
            FileIcons.setFileIcon(contentMsg.fileName, ivFileIcon);
        }
        // A cancel attach status overrides the status display: the alert button is hidden and a
        // red file-not-found notice appears in the ack text view.
        if (message.getAttachStatus() == AttachStatusEnum.cancel){
            alertButton.setVisibility(View.GONE);
            ackMsgTextView.setVisibility(View.VISIBLE);
            ackMsgTextView.setText("没有找到该文件");
            ackMsgTextView.setTextColor(Color.parseColor("#FF4224"));
        }
    }

    private void toDownLoad() {
        // Only messages whose status is success open the download screen.
        if (!isSuccess()) {
            return;
        }
        String toUrl = url;
        // A local copy that still exists on disk is preferred over the remote url.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            toUrl = localPath;
        }
        MessageHelper.getInstance().setForwardMsg(message);
        // The target (local path or url) and the file size are passed along with constant
        // arguments that DownloadActivity interprets.
        context.startActivity(DownloadActivity.Companion.getIntent(context, 2, toUrl, size, message, 0, "", 3));
    }

    private boolean isSuccess() {
        return message.getStatus() == MsgStatusEnum.success;
    }

    private boolean isSending() {
        return message.getStatus() == MsgStatusEnum.sending;
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_dcm_file;
    }

}
