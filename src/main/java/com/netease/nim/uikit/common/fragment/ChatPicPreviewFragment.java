/*
 * Shows one chat image at full zoom and offers a "view original" button, saving to the device,
 * forwarding and QR-code decoding. onViewCreated reads the arguments, loads the image through
 * Glide as a bitmap, and sends it both to SubsamplingScaleImageView and to a QR scan that decides
 * whether the QR icon appears. The isDownloading flag is shared by the download icon, the
 * long-press menu, the permission result and the download callbacks, so only one save runs at a
 * time. A revoke of this page's uuid closes the host activity at once if the page is resumed, or
 * at its next ON_RESUME.
 */
package com.netease.nim.uikit.common.fragment;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.elvishew.xlog.XLog;
import com.google.zxing.Result;
import com.google.zxing.util.BitmapUtil;
import com.galdarix.dcmsdk.oss.DownloadHelper;
import com.galdarix.dcmsdk.oss.MediaDataType;
import com.galdarix.dcmsdk.oss.ResultCode;
import com.galdarix.dcmsdk.util.QRCodeUtil;
import com.galdarix.dcmsdk.widget.BottomPopWindow;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nim.uikit.common.ui.widget.CircularProgressView;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class ChatPicPreviewFragment extends TFragment {

    private SubsamplingScaleImageView zoomImageView;
    private ImageView ivQRCode;
    private BottomPopWindow popWindow;
    private TextView tvShowOriginal;
    private ImageView ivDownload;
    private CircularProgressView downloadProgress;
    // 图片转发
    private Boolean isSupportForward = false;
    private IMMessage message;
    private String url = "";
    private String path = "";
    private String uuid = "";
    private boolean isSingleClickBack = false;
    private boolean isAllowDownLoad = true;
    private boolean hasClickedOriginal;
    private boolean isOriginal;
    /**
     * Filled by scanBitmap from the most recently loaded bitmap. Both the QR menu item and
     * qrListener read it.
     */
    private Result[] qrResults;
    // 已撤回的消息
    private final List<String> revokedUuidList = new ArrayList<>();
    /**
     * Set to true on ON_RESUME and to false on ON_PAUSE by the lifecycle observer in
     * onViewCreated.
     */
    private boolean isShowing = false;

    /**
     * Any uuid not acted on at once is stored, even one belonging to another page. The ON_RESUME
     * handler later checks only whether this page's own uuid is in the list.
     */
    public void addRevokedUuidList(String uuid) {
        if (isShowing && TextUtils.equals(this.uuid, uuid)) {
            revokeFinish();
        } else {
            this.revokedUuidList.add(uuid);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_pic_preview, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        zoomImageView = view.findViewById(R.id.zoom_image_view);
        zoomImageView.setQuickScaleEnabled(true);
        zoomImageView.setMaxScale(15f);
        zoomImageView.setZoomEnabled(true);
        zoomImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_FIXED);
        tvShowOriginal = view.findViewById(R.id.tv_show_original);
        ivDownload = view.findViewById(R.id.iv_download);
        ivQRCode = view.findViewById(R.id.iv_qr_code);
        downloadProgress = view.findViewById(R.id.download_progress);

        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString("url");
            path = arguments.getString("path");
            uuid = arguments.getString("uuid");
            isSupportForward = arguments.getBoolean("isSupportForward");
            isSingleClickBack = arguments.getBoolean("isSingleClickBack");
            // Defaults to true when the argument is absent, which makes the download icon visible.
            isAllowDownLoad = arguments.getBoolean("isAllowDownLoad", true);
            // Key "o-" plus uuid records whether the original was ever requested for this message.
            // It is written in the tvShowOriginal click handler, so the choice survives later
            // openings.
            hasClickedOriginal = MMKV.defaultMMKV().decodeBool("o-" + uuid);
            isOriginal = arguments.getBoolean("isOriginal");
            loadImage(false);
            long size = arguments.getLong("size");
            // The button appears only when the sender marked the image as original and the user
            // has not yet asked for it. Its label includes the formatted "size" argument.
            if (isOriginal && !hasClickedOriginal) {
                tvShowOriginal.setVisibility(View.VISIBLE);
                tvShowOriginal.setText(getString(R.string.look_up_original_photo_format, FileUtil.formatFileSize(size)));
            }
            ivDownload.setVisibility(isAllowDownLoad ? View.VISIBLE : View.INVISIBLE);

        }
        initClick();

        // On each resume the page publishes its message to MessageHelper as the current forward
        // message, which may be null. It also closes immediately if its uuid was revoked while it
        // was paused.
        getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                isShowing = true;
                MessageHelper.getInstance().setForwardMsg(message);
                if (revokedUuidList.contains(uuid)) {
                    revokeFinish();
                }
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                isShowing = false;
            }
        });

        // Attaches to a download of this url that is already running, and sets isDownloading so no
        // second save can start. Progress is a percentage, for example 256 of 1024 gives 25. When
        // current equals total, the bar resets to 0 and the flag clears.
        if (DownloadHelper.INSTANCE.isFileDownloading(url)) {
            isDownloading = true;
            // 进度回调
            DownloadHelper.INSTANCE.addProgressCallback(url, (current, total) -> {
                if (current == total) {
                    downloadProgress.setProgress(0);
                    isDownloading = false;
                } else {
                    downloadProgress.setProgress((int) (current * 100 / total));
                }
            });
        }
    }

    /**
     * Menu positions map to items 0 save, 1 forward and 2 decode QR. The QR item exists only if
     * qrResults was non-empty when the menu was first built, because the window is built once and
     * then reused.
     */
    private void initPopWindow() {
        List<String> data = new ArrayList<>();
        data.add(getString(R.string.save_to_device));
        data.add(getString(R.string.text_forward_pop_send));
        if (qrResults != null && qrResults.length > 0){
            data.add(getString(R.string.picture_qr_decode));
        }
        popWindow = new BottomPopWindow(requireActivity(), data);
        popWindow.setListener(position -> {
            if (position == 0) {
                if (!isDownloading){
                    isDownloading = true;
                    // Saving requests WRITE_EXTERNAL_STORAGE first; the launcher's result callback
                    // then either starts the download or clears the flag.
                    launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            } else if (position == 1) {
                NimUIKitImpl.getSessionListener().onMsgForward(requireActivity(), message);
            } else if (position == 2) {
                qrListener.onClick(getView());
            }
        });
    }

    private void initClick() {
        // The message is taken only when forwarding is supported and the argument really is an
        // IMMessage. Otherwise it stays null, which disables the long-press menu.
        if (isSupportForward && getArguments() != null && getArguments().getSerializable("message") != null
                && getArguments().getSerializable("message") instanceof IMMessage) {
            message = (IMMessage) getArguments().getSerializable("message");
        }
        // Reloads the image in original mode, hides the button and persists the "o-" plus uuid
        // flag that onViewCreated checks next time.
        tvShowOriginal.setOnClickListener(v -> {
            loadImage(true);
            tvShowOriginal.setVisibility(View.GONE);
            MMKV.defaultMMKV().putBoolean("o-" + uuid, true);
        });
        ivQRCode.setOnClickListener(qrListener);
        ivDownload.setOnClickListener(v -> {
            if (!isDownloading){
                isDownloading = true;
                launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        zoomImageView.setOnClickListener(v -> {
            if (isSingleClickBack) {
                requireActivity().finish();
            }
        });
        // The menu shows only for a forwardable message whose status is success. Returning show
        // tells the view whether the long press was consumed, so a false result lets it fall
        // through.
        zoomImageView.setOnLongClickListener(v -> {
            boolean show = false;
            if (isSupportForward && message != null) {
                show = message.getStatus() == MsgStatusEnum.success;
            }
            if (show) {
                if (popWindow == null) {
                    initPopWindow();
                }
                popWindow.showAtLocation(zoomImageView, Gravity.BOTTOM, 0, 0);
            }
            return show;
        });
    }

    private boolean isDownloading = false;
    /**
     * Registered in a field initializer so the launcher exists before the fragment starts, which
     * registerForActivityResult requires. Granted starts startDownload; denied shows a toast and
     * clears isDownloading.
     */
    private final ActivityResultLauncher<String> launcher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), result -> {
                if (result){
                    startDownload();
                } else {
                    ToastUtils.showShort(getString(R.string.tip_permission_denied_storage_download));
                    isDownloading = false;
                }
            });

    /**
     * Only the text of the first decoded result is handed to QRCodeUtil, and any further results
     * are ignored.
     */
    private final View.OnClickListener qrListener = v -> {
        if (qrResults != null && qrResults.length > 0) {
            String result = qrResults[0].getText();
            QRCodeUtil.INSTANCE.decodeResult(requireActivity(), result);
        } else {
            ToastUtils.showShort(getString(R.string.note_identify_failed));
        }
    };
    /**
     * Bitmaps over 20 MiB (20,971,520 bytes) skip scanning and hide the QR icon. At 2 bytes per
     * pixel, 4000 by 3000 is 24,000,000 bytes and is skipped, while 3000 by 3000 is 18,000,000
     * bytes and is scanned.
     */
    private void scanBitmap(Bitmap bitmap) {
        // 超过20M的图片不做二维码识别
        int byteCount = bitmap.getByteCount();
        if (byteCount > 20 * 1024 * 1024) {
            ivQRCode.setVisibility(View.GONE);
            return;
        }
        qrResults = BitmapUtil.scanningImage(bitmap);
        if (qrResults != null && qrResults.length > 0) {
            ivQRCode.setVisibility(View.VISIBLE);
        } else {
            ivQRCode.setVisibility(View.GONE);
        }

    }

    /**
     * An empty url means a local file, so the image loads from path and the original and download
     * controls are hidden. Otherwise it loads from the url, with a 0.5 thumbnail multiplier while
     * an unviewed original is pending and 1.0 in all other cases.
     */
    private void loadImage(boolean isLoadOriginal) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(this)
                    .asBitmap()
                    .load(path)
                    .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            showImage(resource);
                            scanBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
            tvShowOriginal.setVisibility(View.GONE);
            ivDownload.setVisibility(View.GONE);
        } else {
            String urlLoad = url;
            float thumbnailSize = 1.0f;
            if (isLoadOriginal) {
                // 图片原图
                Glide.with(this).clear(zoomImageView);
            } else if (isOriginal && !hasClickedOriginal) {
                // 未查看过原图时先加载缩略图
                thumbnailSize = 0.5f;
            }
            Glide.with(this)
                    .asBitmap()
                    .load(urlLoad)
                    .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                    .thumbnail(thumbnailSize)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            showImage(resource);
                            scanBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }
    }
    /**
     * A tall image shows from its start rather than fitted. The test uses integer division: 3000
     * by 500 gives 6, above 5, so SCALE_TYPE_START applies, while 1100 by 200 gives 5 and uses
     * SCALE_TYPE_CUSTOM.
     */
    private void showImage(Bitmap bitmap){
        if (bitmap != null){
            Bitmap bitmapCopy = Bitmap.createBitmap(bitmap);
            int width = bitmapCopy.getWidth();
            int height = bitmapCopy.getHeight();
            XLog.e("width="+width  + "  height="+height);
            zoomImageView.setImage(ImageSource.bitmap(bitmapCopy));
            if ((height / width) > 5) {
                zoomImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
            } else {
                zoomImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
            }
            // The double-tap zoom is set to 3 above the current scale, so 0.5 gives 3.5.
            zoomImageView.setDoubleTapZoomScale(zoomImageView.getScale() + 3);
        }
    }


    /**
     * An empty url fails at once and clears the flag. The application context is captured so the
     * result toasts do not need the fragment to still be attached. Only the three handled result
     * codes reset the progress bar and isDownloading. An original image is saved as
     * MEDIA_TYPE_IMAGE and any other as MEDIA_TYPE_IMAGE_RESIZE.
     */
    private void startDownload() {
        ToastUtils.showShort(getString(R.string.start_download));
        if (TextUtils.isEmpty(url)) {
            XLog.d("startDownload1");
            ToastUtils.showShort(getString(R.string.download_faild));
            isDownloading = false;
            return;
        }
        Context appContext = requireContext().getApplicationContext();
        DownloadHelper.INSTANCE.downloadOSSFile(requireContext(), url, result -> {
            if (result.getResultCode() == ResultCode.CODE_DOWNLOAD_FAILED) {
                XLog.d("startDownload2");
                ToastUtils.showShort(appContext.getString(R.string.download_faild));
                downloadProgress.setProgress(0);
                isDownloading = false;
            } else if (result.getResultCode() == ResultCode.CODE_SAVE_TO_MEDIA_FAILED) {
                ToastUtils.showShort(appContext.getString(R.string.save_faild));
                downloadProgress.setProgress(0);
                isDownloading = false;
            } else if (result.getResultCode() == ResultCode.CODE_SAVE_TO_MEDIA_SUCCESS) {
                ToastUtils.showShort(appContext.getString(R.string.update_success));
                downloadProgress.setProgress(0);
                isDownloading = false;
            }
            return null;
        }, (current, total) -> downloadProgress.setProgress((int) (current * 100 / total)),
                isOriginal ? MediaDataType.MEDIA_TYPE_IMAGE : MediaDataType.MEDIA_TYPE_IMAGE_RESIZE, false);
    }
    /**
     * Cancels any download of this url, shows the revoked notice and finishes the host activity,
     * which closes the whole pager and not just this page.
     */
    private void revokeFinish(){
        DownloadHelper.INSTANCE.cancelDownload(url);
        ToastUtils.showShort("消息已被撤回");
        requireActivity().finish();
    }
}
