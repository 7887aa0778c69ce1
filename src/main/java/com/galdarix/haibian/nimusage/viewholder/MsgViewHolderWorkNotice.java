/*
 * Renders a work notice chat message: the attachment's HTML content is drawn into a TextView, with
 * images loaded through Glide, links routed to an email composer or an in-app web page, and images
 * opened in a preview screen. bindContentView first sets the text with emoji handling and updates
 * the left head image and name from the attachment. It then derives the image width from the
 * content view and builds the HtmlText pipeline, whose after step stretches glyphs and trims
 * trailing whitespace. The imageMaxWidth field is written by bindContentView and read back through
 * the loader's getMaxWidth callback.
 */
package com.galdarix.haibian.nimusage.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.MetricAffectingSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galdarix.dcmsdk.util.MyRoundedCorners;
import com.galdarix.haibian.R;
import com.galdarix.haibian.nimusage.session.WorkNoticeAttachment;
import com.galdarix.haibian.ui.culture.CommonWebViewActivity;
import com.galdarix.haibian.ui.schedule.SchedulePreviewActivity;
import com.galdarix.haibian.widget.htmltext.HtmlImageLoader;
import com.galdarix.haibian.widget.htmltext.HtmlText;
import com.galdarix.haibian.widget.htmltext.OnTagClickListener;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.string.LinkSpannableUtils;

import java.util.List;

public class MsgViewHolderWorkNotice extends MsgViewHolderBase {

    private static final String NARMAL_PHONE[] = {"com.android.email", "com.android.email.activity.MessageCompose"};
    private static final String MIUI_PHONE[] = {"com.android.email", "com.kingsoft.mail.compose.ComposeActivity"};
    private static final String SAMSUNG_PHONE[] = {"com.samsung.android.email.provider", "com.samsung.android.email.composer.activity.MessageCompose"};


    /**
     * Both views are looked up in inflateContentView; contentWorkNotice supplies the width and
     * margin used to size images, and workNoticeTextView receives the rendered notice.
     */
    protected View contentWorkNotice;
    protected TextView workNoticeTextView;

    // 设置工作通知textview的图片属性
    protected int imageMaxWidth = 261;

    public MsgViewHolderWorkNotice(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.layout_msg_item_work_notice;
    }

    @Override
    protected boolean isAvatarClickable() {
        // Tells the base holder that the avatar of a work notice does not react to taps.
        return false;
    }


    @Override
    public void inflateContentView() {
        contentWorkNotice = view.findViewById(R.id.layout_content);
        workNoticeTextView = view.findViewById(R.id.message_item);



    }

    @Override
    public void bindContentView() {
        // The cast requires the message to carry a WorkNoticeAttachment; any other attachment type
        // throws ClassCastException here.
        WorkNoticeAttachment attachment = (WorkNoticeAttachment) message.getAttachment();
        // 工作通知MsgTextView的显示
        MoonUtil.identifyFaceExpression(context, workNoticeTextView, attachment.contentMsg.content, 0);

        // 工作通知MsgTextView的MsgLinearLayout的显示
        if (!TextUtils.isEmpty(attachment.contentMsg.logo)){
            // The head image and name are replaced only when the attachment supplies a non-empty
            // value, so an empty logo or appName leaves whatever the base holder showed.
            changeLeftHeadImageView(attachment.contentMsg.logo);
        }
        if (!TextUtils.isEmpty(attachment.contentMsg.appName)){
            changeLeftHeadName(attachment.contentMsg.appName);
        }

        //输入的跳转功能实现
        workNoticeTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Image width is the measured width minus the start margin counted for both sides, e.g.
        // 300px measured with a 12px margin gives 276px; the cast requires the content view's
        // layout params to be FrameLayout.LayoutParams.
        imageMaxWidth = contentWorkNotice.getMeasuredWidth() - ((FrameLayout.LayoutParams) contentWorkNotice.getLayoutParams()).getMarginStart() * 2;
        HtmlText.from(attachment.contentMsg.content)
                .setImageLoader(new HtmlImageLoader() {
                    @Override
                    public void loadImage(String url, final Callback callback, int type) {
                        BitmapTransformation roundedCorners = new MyRoundedCorners(SizeUtils.dp2px(4), true);
                        if ((type != 1)) {
                            roundedCorners = new RoundedCorners(1);
                        }
                        // Glide delivers the decoded bitmap here, and it is handed straight to the
                        // HtmlText callback so the inline image can be placed in the text.
                        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                callback.onLoadComplete(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                super.onLoadFailed(placeholder);
                            }
                        };
                        // The request is tied to the holder's context and keeps the in-memory
                        // cache enabled, so a bitmap already loaded for this URL can be reused.
                        Glide.with(context)
                                .asBitmap()
                                .skipMemoryCache(false)
                                .load(url)
                                .into(target);
                    }

                    @Override
                    public Drawable getDefaultDrawable() {

                        return ContextCompat.getDrawable(context, R.drawable.bg_view_work_notice);

                    }

                    @Override
                    public Drawable getErrorDrawable() {

                        return ContextCompat.getDrawable(context, R.drawable.icom_web_img_err);

                    }

                    @Override
                    public int getMaxWidth() {
                        return imageMaxWidth;
                    }

                    @Override
                    public boolean fitWidth() {
                        return true;
                    }


                }).after((SpannableStringBuilder builder) -> {
                        // updateDrawState is left empty so colours are untouched, while
                        // updateMeasureState widens every glyph by 4.5% horizontally.
                        MetricAffectingSpan spanHor = new MetricAffectingSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                            }

                            @Override
                            public void updateMeasureState(TextPaint p) {
                                p.setTextScaleX(1.045f);
                            }
                        };
                        // The span covers the whole builder from index 0 to its length, with no
                        // flags.
                        builder.setSpan(spanHor, 0, builder.length(), 0);
                        // Removes trailing whitespace from the rendered HTML so the last line of
                        // the TextView does not end in blank space.
                        return trimTrailingWhitespace(builder);
                })
                .setOnTagClickListener(new OnTagClickListener() {
                    @Override
                    public void onLinkClick(Context context, String url) {
                        if (LinkSpannableUtils.EMAIL.matcher(url.replace("mailto:", "")).find()) {
                            sendEmail(url.replace("mailto:", ""));
                        } else if (LinkSpannableUtils.WEB_URL_DCM.matcher(url).find()) {
                            // Links that match the web pattern open in the in-app web view
                            // activity.
                            CommonWebViewActivity.Companion.start(context, url, "");
                        } else {
                            // Any link matching neither pattern only shows a toast asking the user
                            // to check the link format.
                            ToastHelper.showToast(context, "请检查链接格式");
                        }
                    }

                    @Override
                    public void onImageClick(Context context, List<String> imageList, int imageUrl) {
                        Bundle bundle = new Bundle();
                        // The int argument is an index into imageList, and only the tapped image's
                        // URL is passed to the preview.
                        String imageUrls = imageList.get(imageUrl);
                        bundle.putString("url", imageUrls);
                        bundle.putString("type", "image");
                        bundle.putBoolean("isSingleClickBack", true);
                        // When the URL lacks the fixed host string, the preview is told that
                        // downloading is not allowed; otherwise the flag is not put in the bundle
                        // at all.
                        if (!imageList.get(imageUrl).contains("oss-cn-beijing.aliyuncs.com")) {
                            bundle.putBoolean("isAllowDownLoad", false);
                        }
                        Intent intent = new Intent(context, SchedulePreviewActivity.class);
                        intent.putExtras(bundle);
                        ActivityUtils.startActivity(intent);
                    }
                })
                .into(workNoticeTextView);

    }

    /**
     * 调用实现发送邮件功能
     *
     * @param subject 邮件标题
     * @param text    邮件正文
     * @param mailto  收件人地址
     */
    public void sendEmail(String subject, String text, String mailto) {

        // Builds an ACTION_SENDTO intent addressed through a mailto URI, adds subject and body
        // extras, and lets the user pick a mail app from a chooser.
        Uri uri = Uri.parse("mailto:" + mailto);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra(Intent.EXTRA_EMAIL, mailto); // 收件人
        it.setType("message/rfc822"); // 设置邮件格式
        it.putExtra(Intent.EXTRA_SUBJECT, subject); // 标题
        it.putExtra(Intent.EXTRA_TEXT, text); // 正文
        context.startActivity(Intent.createChooser(it, "选择邮箱"));

    }

    /**
     * 只发送邮件（不包含主题、内容）
     *
     * @param address 收件人地址
     */
    private void sendEmail(String address) {
        // EXTRA_EMAIL takes an array of addresses, so the single address is wrapped in a
        // one-element array; subject and body are left empty.
        String[] to = {address};
        Intent email = new Intent(android.content.Intent.ACTION_SEND);
        email.putExtra(android.content.Intent.EXTRA_EMAIL, to);
        //需要指定邮件类型
        email.setType("plain/text");

        context.startActivity(Intent.createChooser(email, ""));

    }


    /**
     * textView最后一行删除空格
     *
     * @param source 原始文本
     * @return 去掉末尾空白后的文本
     */
    public static CharSequence trimTrailingWhitespace(CharSequence source) {

        if (source == null) {
            return "";
        }
        // Scans backwards from the end while characters are whitespace, e.g. "ab \n" has length 4,
        // i stops at 1 on 'b', and subSequence(0, 2) returns "ab". All-whitespace or empty input
        // ends with i at -1 and yields an empty sequence, and null returns "".
        int i = source.length();
        do {
            --i;
        } while (i >= 0 && Character.isWhitespace(source.charAt(i)));
        return source.subSequence(0, i + 1);
    }

    /**
     * Tapping the row does nothing; all interaction goes through the link and image spans inside
     * the text.
     */
    @Override
    public void onItemClick() {
    }
}
