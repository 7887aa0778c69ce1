/*
 * Renders a chat message whose attachment holds a picture or, when the attachment type is 202, a
 * video. It sizes the thumbnail box from the original dimensions, loads the thumbnail through
 * GlideUtils and, for videos, shows the duration, the file size and a play icon. While sending, a
 * circular progress view, a percent text and a mask are driven by an upload callback registered
 * under the message uuid. bindContentView fills the url, path, duration, original flag and video
 * flag fields. onItemClick later uses those fields through toPreview to open either a video player
 * with a JSON payload or the picture preview screen. isVideo must be set before setImageSize runs,
 * and setImageSize must run before the video snapshot url is built, because that url uses the size
 * it computes.
 */
package com.galdarix.haibian.nimusage.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galdarix.dcmsdk.oss.UploadHelper;
import com.galdarix.dcmsdk.util.GlideUtils;
import com.galdarix.haibian.R;
import com.galdarix.haibian.nimusage.session.DCMPicAttachment;
import com.galdarix.haibian.ui.PlayerActivity;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nim.uikit.common.activity.ChatPicPreviewActivity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.widget.CircularProgressView;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.io.File;

/**
 * 图片、视频消息
 */
public class MsgViewHolderDCMPic extends MsgViewHolderDCMBase {

    private ImageView ivPic;
    private ImageView ivVideo;
    private TextView tvSize;
    private TextView tvDuration;
    private View mask;
    private CircularProgressView progressBar;
    private TextView tvProgress;
    private LinearLayout llBottom;

    /**
     * Filled from the attachment in bindContentView and read by toPreview on click; showUrl, path
     * and duration are reset to empty or zero at the start of each bind.
     */
    private String showUrl;
    private String path;
    private boolean isVideo;
    private int duration;
    private boolean isOriginal;

    /**
     * The display size that setImageSize computes for videos, reused as the width and height of
     * the snapshot request.
     */
    private int videoThumbWidth;
    private int videoThumbHeight;

    public MsgViewHolderDCMPic(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * By default the picture fits inside its box with 8dp rounded corners; setImageSize switches
     * these transforms to center crop for very narrow or very wide pictures.
     */
    private RequestOptions options = new RequestOptions()
            .transforms(new FitCenter(), new RoundedCorners(ScreenUtil.dip2px(8)));

    @Override
    public void inflateContentView() {
        ivPic = findViewById(R.id.iv_pic);
        progressBar = findViewById(R.id.progress);
        ivVideo = findViewById(R.id.iv_video);
        llBottom = findViewById(R.id.ll_bottom);
        tvSize = findViewById(R.id.tv_size);
        tvDuration = findViewById(R.id.tv_duration);
        tvProgress = findViewById(R.id.tv_progress);
        mask = findViewById(R.id.view_mask);
    }

    @Override
    public void onItemClick() {
        // Clicks are ignored while the message is sending or when its attachment is already marked
        // cancel.
        if (message.getStatus() == MsgStatusEnum.sending) {
            return;
        }
        if (message.getAttachStatus() == AttachStatusEnum.cancel){
            return;
        }
        DCMPicAttachment attachment = (DCMPicAttachment) message.getAttachment();
        DCMPicAttachment.PicAttachment contentMsg = attachment.contentMsg;
        // The preview opens when there is a remote url or the local file still exists; otherwise
        // the attachment is marked cancel and the item refreshed, so the next bind shows the
        // not-found notice.
        if (!TextUtils.isEmpty(contentMsg.sourceUrl)||new File(contentMsg.path).exists()){
            toPreview();
        }else {
            message.setAttachStatus(AttachStatusEnum.cancel);
            refreshMessage();
        }
    }

    @Override
    public void onCancelClick() {
        cancelUpdate();
    }

    @Override
    public void bindContentView() {
        // These fields are reset because the holder is reused, and a message with no content must
        // not keep the previous message's values.
        showUrl = "";
        path = "";
        duration = 0;
        contentContainerWithReplyTip.setBackgroundColor(Color.WHITE);
        progressBar.setVisibility(isSending() ? View.VISIBLE : View.GONE);
        progressBar.setProgress(0);
        tvProgress.setVisibility(isSending() ? View.VISIBLE : View.GONE);
        tvProgress.setText("0%");
        // Here the mask shows only while sending; a cancel attach status turns it on again further
        // down.
        mask.setVisibility(isSending() ? View.VISIBLE : View.GONE);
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
                // The percent is truncated to an int, for example 512 of 2048 gives 25.
                int progress = (int) (currentSize * 100 / totalSize);
                progressBar.post(() -> progressBar.setProgress(progress));
                tvProgress.post(() -> tvProgress.setText(progress + "%"));
            });
        }

        //图片消息
        DCMPicAttachment attachment = (DCMPicAttachment) message.getAttachment();
        DCMPicAttachment.PicAttachment contentMsg = attachment.contentMsg;
        if(contentMsg!=null){
            showUrl = contentMsg.sourceUrl;
            path = contentMsg.path;
            duration = contentMsg.duration;
            isOriginal = contentMsg.isOriginal == 1;
            // 202 为视频消息类型
            isVideo = (attachment.getType() == 202);
            // The box size is fixed before the thumbnail loads, because the video snapshot url
            // below reads videoThumbWidth and videoThumbHeight set here.
            setImageSize(contentMsg.originalWidth, contentMsg.originalHeight, contentMsg.duration,contentMsg.fileSize);
            if(isVideo){
                // With no remote url, the thumbnail is loaded from the local file path.
                if (TextUtils.isEmpty(contentMsg.sourceUrl)) {
                    GlideUtils.INSTANCE.loadImage(context,contentMsg.path,ivPic,options);
                }else{
                    // The remote video gets a snapshot query for the frame at time 0, sized to the
                    // computed box; a 765x430 box produces w_765 and h_430.
                    String uri = contentMsg.sourceUrl+"?x-oss-process=video/snapshot,t_0,w_"+videoThumbWidth+",h_"+videoThumbHeight+",ar_auto";
                    GlideUtils.INSTANCE.loadImage(context,uri,ivPic,options);
                }
            }else{
                if (TextUtils.isEmpty(contentMsg.sourceUrl)) {
                    GlideUtils.INSTANCE.loadImage(context,contentMsg.path,ivPic,options);
                }else{
                    // A remote picture is loaded through GlideUtils' thumbnail loader with 0.5f as
                    // its extra argument.
                    GlideUtils.INSTANCE.loadThumbImage(context,contentMsg.sourceUrl,ivPic,options,0.5f);
                }
            }
        }
        // A cancel attach status hides the alert button, shows the red file-not-found notice and
        // masks the thumbnail.
        if (message.getAttachStatus() == AttachStatusEnum.cancel){
            alertButton.setVisibility(View.GONE);
            ackMsgTextView.setVisibility(View.VISIBLE);
            ackMsgTextView.setText("没有找到该文件");
            ackMsgTextView.setTextColor(Color.parseColor("#FF4224"));
            mask.setVisibility(View.VISIBLE);
        }
        // The play icon appears only for videos that are not sending.
        ivVideo.setVisibility(isSending() || !isVideo ? View.GONE : View.VISIBLE);
    }

    private boolean isSuccess() {
        return message.getStatus() == MsgStatusEnum.success;
    }

    private boolean isSending() {
        return message.getStatus() == MsgStatusEnum.sending;
    }

    /**
     * Computes the on-screen box for the thumbnail and the mask from the original pixel size,
     * converting dp limits to px; for videos it also fills the size and duration labels. Videos
     * have a 120dp minimum square and a 255dp cap, and pictures use a ratio cap of 5 with 250dp
     * and 255dp limits.
     */
    private void setImageSize(int originWidth, int originHeight,long videoDuration,long size) {
        int showWidth;
        int showHeight;

        if(isVideo){
            llBottom.setVisibility(View.VISIBLE);
            tvSize.setText(FileUtil.formatFileSize(size));

            tvDuration.setText(TimeUtil.secToTime((int)videoDuration));
            // A video smaller than 120dp on both sides is shown as a 120dp square.
            if (originWidth < SizeUtils.dp2px(120) && originHeight < SizeUtils.dp2px(120)) {
                showWidth = SizeUtils.dp2px(120);
                showHeight = SizeUtils.dp2px(120);
            } else if (originWidth < originHeight) {
                // A portrait video taller than 255dp is scaled down to 255dp high while keeping
                // its ratio; a shorter one keeps its own size.
                if (originHeight > SizeUtils.dp2px(255)) {
                    showHeight = SizeUtils.dp2px(255);
                    showWidth = originWidth * showHeight / originHeight;
                }else{
                    showWidth = originWidth;
                    showHeight = originHeight;
                }
            } else {
                // A landscape or square video is always 255dp wide: at 3x density, 1920x1080 gives
                // 765 wide and 1080*765/1920 = 430 high.
                showWidth = SizeUtils.dp2px(255);
                showHeight = originHeight * showWidth / originWidth;
            }
            videoThumbWidth = showWidth;
            videoThumbHeight = showHeight;
        }else{
            llBottom.setVisibility(View.GONE);
            // A picture under 5dp on both sides becomes a 50dp square, center-cropped to fill it.
            if (originWidth < SizeUtils.dp2px(5) && originHeight < SizeUtils.dp2px(5)) {
                showWidth = SizeUtils.dp2px(50);
                showHeight = SizeUtils.dp2px(50);
                ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (originWidth < originHeight) {
                // The ratio uses integer division, so 4000/1000 = 4 is scaled normally while
                // 5000/1000 = 5 gets the fixed strip; at 3x density, 1000x3000 becomes 750 high
                // and 250 wide.
                if (originHeight / originWidth < 5) {
                    if (originHeight > SizeUtils.dp2px(250)) {
                        showHeight = SizeUtils.dp2px(250);
                        showWidth = originWidth * showHeight / originHeight;
                    } else {
                        showWidth = originWidth;
                        showHeight = originHeight;
                    }
                } else {
                    // A very tall picture gets a fixed 50x250dp strip, center-cropped so that the
                    // strip is filled.
                    showWidth = SizeUtils.dp2px(50);
                    showHeight = SizeUtils.dp2px(250);
                    options.transforms(new CenterCrop(), new RoundedCorners(ScreenUtil.dip2px(8)));
                }
            } else {
                // Landscape and square pictures follow the same rules, with a 255dp width cap and
                // a fixed 255x50dp strip.
                if (originWidth / originHeight < 5) {
                    if (originWidth > SizeUtils.dp2px(255)) {
                        showWidth = SizeUtils.dp2px(255);
                        showHeight = originHeight * showWidth / originWidth;
                    } else {
                        showWidth = originWidth;
                        showHeight = originHeight;
                    }
                } else {
                    showWidth = SizeUtils.dp2px(255);
                    showHeight = SizeUtils.dp2px(50);
                    options.transforms(new CenterCrop(), new RoundedCorners(ScreenUtil.dip2px(8)));
                }
            }
        }
        // The image and the mask get identical sizes so that the mask covers exactly the
        // thumbnail.
        ivPic.setLayoutParams(new RelativeLayout.LayoutParams(showWidth, showHeight));
        mask.setLayoutParams(new RelativeLayout.LayoutParams(showWidth, showHeight));
    }

    private void toPreview() {
        if (isVideo) {
            // The video payload is a one-element list holding duration, remote url, local path and
            // original flag, plus the uuid, type 0 and index 0, and it is passed to PlayerActivity
            // as a string.
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONObject video = new JSONObject();
            try {
                video.put("time", duration);
                video.put("videoUrl", showUrl);
                video.put("path", path);
                video.put("isOriginal", isOriginal);
                jsonArray.add(video);
                json.put("list", jsonArray);
                json.put("uuid", message.getUuid());
                json.put("type", 0);
                json.put("index", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The message is registered with MessageHelper as the forward message before the
            // player starts.
            MessageHelper.getInstance().setForwardMsg(message);
            PlayerActivity.Companion.startPlayActivity(this.context, json.toJSONString(), true, "true");
        }else{
            // The picture preview receives the remote url, local path, message uuid, session id
            // and session type as intent extras.
            Intent intent = new Intent(context,ChatPicPreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", showUrl);
            bundle.putString("path", path);
            bundle.putString("uuid", message.getUuid());
            bundle.putString("sessionId", message.getSessionId());
            bundle.putSerializable("sessionType", message.getSessionType());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_dcm_pic;
    }

}
