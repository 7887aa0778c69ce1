/*
 * Lets a chat screen get one video from the camera or the gallery and hands it on as a file in
 * video storage named by its MD5. The host is a Fragment or an Activity, given to the constructor.
 * Each entry point stores its request code, asks for permissions through PermissionReq and, once
 * they are granted, starts CaptureVideoActivity or the Matisse picker for a result. The host must
 * pass the returned Intent to onCaptureVideoResult or onSelectLocalVideoResult, which move or copy
 * the file and call onVideoPicked. The capture path keeps videoFile between the launch and the
 * result, so the same helper instance should handle both.
 */
package com.qiyukf.unicorn.ysfkit.uikit.session.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.netease.nimlib.net.http.util.AttachmentStore;
import com.netease.nimlib.util.MD5;
import com.netease.nimlib.util.StringUtil;
import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.session.activity.CaptureVideoActivity;
import com.qiyukf.unicorn.ysfkit.unicorn.mediaselect.Matisse;
import com.qiyukf.unicorn.ysfkit.unicorn.mediaselect.MimeType;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.PermissionsConstant;
import com.qiyukf.unicorn.ysfkit.unicorn.util.PermissionReq;
import com.qiyukf.unicorn.ysfkit.unicorn.util.SDKhelper;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ToastUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.util.file.FileUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.util.storge.YsfStorageType;
import com.qiyukf.unicorn.ysfkit.unicorn.util.storge.YsfStorageUtil;

import java.io.File;
import java.util.List;

public class VideoMsgHelper {

    /**
     * Each constructor sets only one of these two, and every branch checks fragment first.
     */
    private Activity activity;
    private Fragment fragment;

    /**
     * These are stored because the permission callback runs later and must start the screen with
     * the code passed to goCaptureVideo or goVideoAlbum.
     */
    private int captureRequestCode;
    private int localRequestCode;

    private VideoMessageHelperListener listener;

    // 拍摄
    private String videoFilePath;
    /**
     * This is the temporary file the capture screen is told to write. It is set in onGranted and
     * read back in onCaptureVideoResult.
     */
    private File videoFile;

    public VideoMsgHelper(Fragment fragment, VideoMessageHelperListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public VideoMsgHelper(Activity activity, VideoMessageHelperListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void goCaptureVideo(int captureRequestCode) {
        this.captureRequestCode = captureRequestCode;
        chooseVideoFromCamera();
    }

    public void goVideoAlbum(int localRequestCode) {
        this.localRequestCode = localRequestCode;
        chooseVideoFromLocal();
    }

    protected void chooseVideoFromCamera() {
        PermissionReq request = null;
        if (fragment != null) {
            request = PermissionReq.with(fragment);
        } else if (activity != null) {
            request = PermissionReq.with(activity);
        }
        // With no host set there is nothing to ask for permissions, so the call does nothing.
        if (request == null) {
            return;
        }

        request.permissions(PermissionsConstant.captureVideo).result(new PermissionReq.Result() {
            @Override
            public void onGranted() {

                // Stops without a toast when video storage lacks room.
                if (!YsfStorageUtil.hasEnoughSpaceForWrite(YsfStorageType.TYPE_VIDEO)) {
                    return;
                }

                // A random UUID gives each recording its own temporary name, for example
                // <uuid>.mp4 in temp storage. The file is renamed by its content hash after
                // recording.
                videoFilePath = YsfStorageUtil.getWritePath(StringUtil.get36UUID() + ".mp4", YsfStorageType.TYPE_TEMP);
                if (videoFilePath == null) {
                    Log.e("TAG","videoFilePath = " + videoFilePath + "this is ");
                    return;
                }
                videoFile = new File(videoFilePath);

                if (fragment != null) {
                    CaptureVideoActivity.start(fragment, videoFilePath, captureRequestCode);
                } else if (activity != null) {
                    CaptureVideoActivity.start(activity, videoFilePath, captureRequestCode);
                }
            }

            @Override
            public void onDenied() {
                ToastUtil.showToast(R.string.ysf_no_permission_video);
            }
        }).request();
    }

    protected void chooseVideoFromLocal() {
        PermissionReq request = null;
        if (fragment != null) {
            request = PermissionReq.with(fragment);
        } else if (activity != null) {
            request = PermissionReq.with(activity);
        }
        if (request == null) {
            return;
        }
        request.permissions(PermissionsConstant.goAlbum).result(new PermissionReq.Result() {
            @Override
            public void onGranted() {

                if (fragment != null) {
                    // At most one video can be picked, which is why the result handlers read only
                    // the first entry.
                    Matisse.startSelectMediaFile(fragment, MimeType.ofVideo(), 1, localRequestCode);
                } else if (activity != null) {
                    Matisse.startSelectMediaFile(activity, MimeType.ofVideo(), 1, localRequestCode);
                }
            }

            @Override
            public void onDenied() {
                ToastUtil.showToast(R.string.ysf_no_permission_photo);
            }
        }).request();

    }

    /**
     * 拍摄返回
     */
    public void onCaptureVideoResult(Intent data) {
        if (data == null) {
            return;
        }

        // A missing type extra reads as 0, the recording case. Any other value means the capture
        // screen sent back a list of video paths instead.
        int type = data.getIntExtra("SELECT_VIDEO_TYPE_TAG", 0);

        if (type == 0) {
            // When this instance has no usable temporary file, for example because it is a new
            // helper, the path the capture screen put in the result is used.
            if (videoFile == null || !videoFile.exists()) {
                String videoPath = data.getStringExtra("EXTRA_DATA_FILE_NAME");
                if (!TextUtils.isEmpty(videoPath)) {
                    videoFile = new File(videoPath);
                }
            }
            if (videoFile == null || !videoFile.exists()) {
                return;
            }
            // An empty recording is deleted and not reported.
            if (videoFile.length() <= 0) {
                videoFile.delete();
                return;
            }
            String videoPath = videoFile.getPath();
            // Naming by content MD5 gives the same clip the same name every time, for example
            // <md5>.mp4 in video storage.
            String videoMd5 = MD5.getStreamMD5(videoPath);
            String writePath = YsfStorageUtil.getWritePath(videoMd5 + ".mp4", YsfStorageType.TYPE_VIDEO);
            // The temporary file is moved, not copied. If the move fails, the listener is not
            // called and no toast is shown.
            if (AttachmentStore.move(videoPath, writePath)) {
                if (listener != null) {
                    listener.onVideoPicked(new File(writePath), videoMd5);
                }
            }


        } else {
            if (data == null) {
                return;
            }

            List<String> pathList = data.getStringArrayListExtra("EXTRA_DATA_VIDEO_PATH");
            if (pathList == null || pathList.size() == 0) {
                return;
            }

            if (!TextUtils.isEmpty(pathList.get(0))) {
                String videoMd5 = MD5.getStreamMD5(pathList.get(0));
                // Keeps the source file's own extension, while the recording branch always uses
                // .mp4.
                String writePath = YsfStorageUtil.getWritePath(videoMd5 + "." + FileUtil.getExtensionName(pathList.get(0)), YsfStorageType.TYPE_VIDEO);
                long copySize = AttachmentStore.copy(pathList.get(0), writePath);
                // A copy result of -1 counts as failure and shows the video error toast.
                if (copySize != -1) {
                    if (listener != null) {
                        listener.onVideoPicked(new File(writePath), videoMd5);
                    }
                } else {
                    ToastUtil.showToast(R.string.ysf_video_exception);
                }
            }
        }
    }

    /**
     * 本地选择返回
     */
    public void onSelectLocalVideoResult(Intent data) {
        // The context comes from whichever host is set. A fragment that is not attached gives
        // null, and the result is dropped.
        Context context = (fragment == null) ? activity : fragment.getContext();
        if (data == null || context == null) {
            return;
        }
        List<String> pathList = Matisse.obtainPathResult(data);
        if (pathList == null || pathList.size() == 0) {
            return;
        }
        if (!TextUtils.isEmpty(pathList.get(0))) {
            // When SDKhelper.isHighAndroidQ() is true, the video is hashed and copied through its
            // content Uri. Otherwise the plain path is used. Both branches take the extension from
            // the path list.
            if (SDKhelper.isHighAndroidQ()) {
                List<Uri> uriList = Matisse.obtainResult(data);
                if (uriList == null || uriList.size() == 0) {
                    return;
                }
                if (uriList.get(0) == null) {
                    return;
                }
                String videoMd5 = MD5.getUriMD5(context, uriList.get(0));
                String writePath = YsfStorageUtil.getWritePath(videoMd5 + "." + FileUtil.getExtensionName(pathList.get(0)), YsfStorageType.TYPE_VIDEO);
                // This overload returns a boolean, while the path-based one returns a size, with
                // -1 for failure.
                boolean copest = AttachmentStore.copy(context, uriList.get(0), writePath);
                if (copest) {
                    if (listener != null) {
                        listener.onVideoPicked(new File(writePath), videoMd5);
                    }
                } else {
                    ToastUtil.showToast(R.string.ysf_video_exception);
                }
            } else {
                String videoMd5 = MD5.getStreamMD5(pathList.get(0));
                String writePath = YsfStorageUtil.getWritePath(videoMd5 + "." + FileUtil.getExtensionName(pathList.get(0)), YsfStorageType.TYPE_VIDEO);
                long copySize = AttachmentStore.copy(pathList.get(0), writePath);
                if (copySize != -1) {
                    if (listener != null) {
                        listener.onVideoPicked(new File(writePath), videoMd5);
                    }
                } else {
                    ToastUtil.showToast(R.string.ysf_video_exception);
                }
            }
        }
    }

    /**
     * Receives the stored file and its MD5, which is also the hash used in the file's name.
     */
    public interface VideoMessageHelperListener {

        void onVideoPicked(File file, String videoMD5);
    }
}
