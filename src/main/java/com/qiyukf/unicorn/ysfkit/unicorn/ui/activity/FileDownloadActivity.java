/*
 * Shows one file message's attachment and lets the user download it, follow its progress, cancel
 * it, or open it once it is on disk. onCreate reads the message from the intent, fills the views
 * from it and sets this screen as the FileDownloadManager's download listener; onDestroy clears
 * that listener. Callbacks for other messages are ignored, and a matching success or failure
 * replaces the stored message before afterDownload resets the screen. The layout switches between
 * a download/open button and a progress row with a stop icon.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.util.NetworkUtil;
import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.common.activity.BaseFragmentActivity;
import com.qiyukf.unicorn.ysfkit.uikit.provider.UnicornProvider;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ToastUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.util.file.FileDownloadManager;
import com.qiyukf.unicorn.ysfkit.unicorn.util.file.FileIcons;
import com.qiyukf.unicorn.ysfkit.unicorn.util.file.FileUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.widget.FileNameTextView;
import com.qiyukf.unicorn.ysfkit.unicorn.widget.dialog.UnicornDialog;

import java.io.File;

public class FileDownloadActivity extends BaseFragmentActivity implements View.OnClickListener, FileDownloadManager.DownloadListener {

    /**
     * The file message on show; success and failure callbacks replace it with the callback's
     * instance, so later status and path checks see the newest state.
     */
    private IMMessage message;

    private ImageView ivFileIcon;

    private FileNameTextView tvFileName;

    private TextView tvFileSize;

    private Button btnDownload;

    private LinearLayout llDownloadProgress;

    private ProgressBar pbDownload;

    private ImageView ivStopDownload;

    private TextView tvTips;


    /**
     * Puts the message in as a serializable extra under "extra_message", the same key onCreate
     * reads back.
     */
    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent();
        intent.putExtra("extra_message", message);
        intent.setClass(context, FileDownloadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ysf_activity_file_download);

        message = (IMMessage) getIntent().getSerializableExtra("extra_message");
        // Leaves before any view is set up when the message or attachment is missing or is not a
        // file attachment, since initView and updateProgress cast the attachment to
        // FileAttachment.
        if (message == null || message.getAttachment() == null || !(message.getAttachment() instanceof FileAttachment)) {
            ToastUtil.showToast(R.string.ysf_file_invalid);
            finish();
            return;
        }

        findView();
        initView();
        setListener();

        // Registered only after the views exist, because every callback writes to them.
        registerObservers(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Passing false sets the manager's listener to null, so it stops calling back into this
        // finished screen.
        registerObservers(false);
    }

    private void findView() {
        ivFileIcon = findViewById(R.id.iv_file_icon);
        tvFileName = findViewById(R.id.tv_file_name);
        tvFileSize = findViewById(R.id.tv_file_size);
        btnDownload = findViewById(R.id.download_btn);
        llDownloadProgress = findViewById(R.id.ll_download_progress);
        pbDownload = findViewById(R.id.pb_download);
        ivStopDownload = findViewById(R.id.iv_stop_download);
        tvTips = findViewById(R.id.tv_tips);
    }

    private void initView() {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        int iconResId = FileIcons.getIcon(attachment.getDisplayName(), true);
        ivFileIcon.setImageResource(iconResId);
        tvFileName.setText(attachment.getDisplayName());

        // The tip shows only when the file is already downloaded.
        tvTips.setVisibility(FileDownloadManager.hasDownload(message) ? View.VISIBLE : View.GONE);
        // When a transfer is already running as the screen opens, the progress row is shown and
        // filled from the manager's last known progress instead of the plain file size.
        if (message.getAttachStatus() == AttachStatusEnum.transferring) {
            showProgress(true);
            AttachmentProgress progress = FileDownloadManager.getInstance().getProgress(message);
            onProgress(progress);
            updateProgress(progress);
        } else {
            btnDownload.setText(FileDownloadManager.hasDownload(message) ? R.string.ysf_file_open : R.string.ysf_file_download);
            updateProgress(null);
        }
    }

    private void setListener() {
        btnDownload.setOnClickListener(this);
        ivStopDownload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnDownload) {
            // The same button opens the file once it is on disk and otherwise starts the download
            // checks.
            if (FileDownloadManager.hasDownload(message)) {
                FileAttachment attachment = (FileAttachment) message.getAttachment();
                openFile(attachment.getPath(), attachment.getDisplayName());
            } else {
                checkDownload();
            }
        } else if (v == ivStopDownload) {
            // After cancelling, the screen goes back to the download button as after a failure,
            // but without the failure toast.
            FileDownloadManager.getInstance().cancelDownload(message);
            afterDownload(false);
        }
    }

    @Override
    public void onSuccess(IMMessage msg) {
        // The manager reports results for any message, so only the one shown here may change this
        // screen.
        if (message.isTheSame(msg)) {
            message = msg;
            afterDownload(true);
        }
    }

    @Override
    public void onFail(IMMessage msg) {
        if (message.isTheSame(msg)) {
            message = msg;
            ToastUtil.showToast(R.string.ysf_file_download_fail);
            afterDownload(false);
        }
    }

    @Override
    public void onProgress(AttachmentProgress progress) {
        if (progress == null) {
            return;
        }

        // Progress updates are matched to this message by uuid; a null update is dropped first.
        if (TextUtils.equals(message.getUuid(), progress.getUuid())) {
            updateProgress(progress);
        }
    }


    private void checkDownload() {
        // Checks run in order: an expired file disables the button for good, then no network only
        // shows a toast, then a mobile network asks for confirmation, and any other connection
        // downloads at once.
        if (FileDownloadManager.isOutOfDate(message)) {
            ToastUtil.showToast(R.string.ysf_file_out_of_date);
            btnDownload.setEnabled(false);
            return;
        }

        if (!NetworkUtil.isNetAvailable(this)) {
            ToastUtil.showToast(R.string.ysf_download_network_not_available);
        } else if (NetworkUtil.isMobile(this)) {
            UnicornDialog.showDoubleBtnDialog(this, getString(R.string.ysf_download_tips_title), getString(R.string.ysf_download_tips_message),
                    getString(R.string.ysf_download_tips_sure), getString(R.string.ysf_cancel), true,
                    new UnicornDialog.OnClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Only choice 0 of the dialog starts the download; any other choice
                            // leaves the button as it is.
                            if (which == 0) {
                                download();
                            }
                        }
                    });
        } else {
            download();
        }
    }

    private void download() {
        // The progress row replaces the button before the request goes out, so the stop icon can
        // be used straight away.
        showProgress(true);
        FileDownloadManager.getInstance().download(message);
    }

    private void registerObservers(boolean register) {
        FileDownloadManager.getInstance().setDownloadListener(register ? this : null);
    }

    private void updateProgress(AttachmentProgress progress) {
        // During a transfer the text reads transferred over total and the bar tracks the same
        // bytes, e.g. 524288 of 2097152 bytes gives max 2097152 and progress 524288. Otherwise the
        // full attachment size is shown.
        if (message.getAttachStatus() == AttachStatusEnum.transferring && progress != null) {
            String transferredSize = FileUtil.formatFileSize(progress.getTransferred());
            String totalSize = FileUtil.formatFileSize(progress.getTotal());
            tvFileSize.setText(getString(R.string.ysf_file_download_progress, transferredSize, totalSize));

            pbDownload.setMax((int) progress.getTotal());
            pbDownload.setProgress((int) progress.getTransferred());
        } else {
            String fileSize = FileUtil.formatFileSize(((FileAttachment) message.getAttachment()).getSize());
            tvFileSize.setText(getString(R.string.ysf_file_download_file_size, fileSize));
        }
    }

    /**
     * Success shows the Open label and the tip, failure or cancel shows the Download label and
     * hides the tip; in both cases the size text goes back to the whole file size.
     */
    private void afterDownload(boolean downloadSuccess) {
        showProgress(false);
        updateProgress(null);
        btnDownload.setText(downloadSuccess ? R.string.ysf_file_open : R.string.ysf_file_download);
        tvTips.setVisibility(downloadSuccess ? View.VISIBLE : View.GONE);
    }

    /**
     * The button and the progress row are always shown one at a time, never together.
     */
    private void showProgress(boolean showProgress) {
        btnDownload.setVisibility(showProgress ? View.GONE : View.VISIBLE);
        llDownloadProgress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    private void openFile(String path, String displayname) {
        // Opens the file through an ACTION_VIEW intent typed by the MIME type guessed from the
        // display name.
        File file = new File(path);
        String mime = FileUtil.getMimeType(displayname);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), mime);
            startActivity(intent);
        } catch (Exception e) {
            // A plain file URI can throw FileUriExposedException, matched here by class name; if
            // UnicornProvider allows it, the intent is sent again with a provider URI and a read
            // grant. Any other failure, or a failed retry, only shows a toast.
            if (TextUtils.equals(e.getClass().getName(), "android.os.FileUriExposedException") && UnicornProvider.useFileProvider(FileDownloadActivity.this)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(UnicornProvider.getUriForFile(FileDownloadActivity.this, file), mime);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } catch (Exception e2) {
                    ToastUtil.showToast(R.string.ysf_file_open_fail);
                }
            } else {
                ToastUtil.showToast(R.string.ysf_file_open_fail);
            }
        }
    }

}
