package com.qiyukf.unicorn.ysfkit.unicorn.util.file;

import android.text.TextUtils;

import com.netease.nimlib.invocation.NotificationCenter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.ysf.YsfService;
import com.qiyukf.unicorn.ysfkit.unicorn.util.TimeUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.util.storge.YsfStorageType;
import com.qiyukf.unicorn.ysfkit.unicorn.util.storge.YsfStorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the customer-service kit's file downloads: the attachment's URL is fetched over HTTP
 * (OkHttp) into the kit's file folder; progress, the end and the message's attach status go to the
 * one listener, on the main thread. Service files can be fetched for a week after they were sent.
 */
public class FileDownloadManager {
    private static final FileDownloadManager instance = new FileDownloadManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Call> calls = new HashMap<>();
    private final Map<String, AttachmentProgress> progresses = new HashMap<>();
    private DownloadListener listener;

    public static FileDownloadManager getInstance() {
        return instance;
    }

    public static boolean hasDownload(IMMessage message) {
        String path = ((FileAttachment) message.getAttachment()).getPath();
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean isOutOfDate(IMMessage message) {
        return TextUtils.isEmpty(((FileAttachment) message.getAttachment()).getUrl())
                || System.currentTimeMillis() - message.getTime() > TimeUtil.WEEK_FOR_MILLISECOND;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public synchronized AttachmentProgress getProgress(IMMessage message) {
        return progresses.get(message.getUuid());
    }

    public void download(final IMMessage message) {
        final FileAttachment attachment = (FileAttachment) message.getAttachment();
        final String uuid = message.getUuid();
        String name = TextUtils.isEmpty(attachment.getDisplayName()) ? uuid : attachment.getDisplayName();
        final File target = new File(YsfStorageUtil.getWritePath(name, YsfStorageType.TYPE_FILE));
        final File temp = new File(target.getPath() + ".download");
        Call call = client.newCall(new Request.Builder().url(attachment.getUrl()).build());
        synchronized (this) {
            calls.put(uuid, call);
            progresses.put(uuid, new AttachmentProgress(uuid, 0, attachment.getSize()));
        }
        message.setAttachStatus(AttachStatusEnum.transferring);
        new Thread(() -> {
            boolean ok = false;
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    long total = body.contentLength() > 0 ? body.contentLength() : attachment.getSize();
                    long done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buf = new byte[8192];
                        for (int r; (r = in.read(buf)) > 0; ) {
                            out.write(buf, 0, r);
                            done += r;
                            progress(new AttachmentProgress(uuid, done, total));
                        }
                    }
                    ok = !call.isCanceled() && (target.delete() || !target.exists()) && temp.renameTo(target);
                }
            } catch (IOException e) {
                ok = false;
            }
            if (!ok) {
                temp.delete();
            }
            final boolean success = ok;
            NotificationCenter.runOnMain(() -> finish(message, target, success, call.isCanceled()));
        }, "ysf-file-download").start();
    }

    public void cancelDownload(IMMessage message) {
        Call call;
        synchronized (this) {
            call = calls.remove(message.getUuid());
            progresses.remove(message.getUuid());
        }
        if (call != null) {
            call.cancel();
        }
        message.setAttachStatus(AttachStatusEnum.def);
    }

    private void progress(final AttachmentProgress progress) {
        synchronized (this) {
            progresses.put(progress.getUuid(), progress);
        }
        NotificationCenter.runOnMain(() -> {
            if (listener != null) {
                listener.onProgress(progress);
            }
        });
    }

    private void finish(IMMessage message, File file, boolean success, boolean canceled) {
        synchronized (this) {
            calls.remove(message.getUuid());
            progresses.remove(message.getUuid());
        }
        if (canceled) {
            return;
        }
        if (success) {
            ((FileAttachment) message.getAttachment()).setPath(file.getPath());
            message.setAttachStatus(AttachStatusEnum.transferred);
        } else {
            message.setAttachStatus(AttachStatusEnum.fail);
        }
        NIMClient.getService(YsfService.class).updateIMMessageStatus(message, true);
        if (listener != null) {
            if (success) {
                listener.onSuccess(message);
            } else {
                listener.onFail(message);
            }
        }
    }

    public interface DownloadListener {
        void onSuccess(IMMessage message);

        void onFail(IMMessage message);

        void onProgress(AttachmentProgress progress);
    }
}
