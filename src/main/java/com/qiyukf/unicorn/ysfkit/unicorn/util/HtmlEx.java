/*
 * Renders HTML message text into a TextView and derives related strings. displayHtmlText
 * configures an HtmlText with three parts: an image loader that fetches NOS-hosted pictures as
 * thumbnails and builds video covers with a play icon, a post-step that swaps in emoticons and web
 * links, and a click listener for images, links and videos. It then renders the result into the
 * view. getHtmlText flattens HTML to plain text, and isNosImage and makeThumbUrl decide whether
 * and how a picture URL gets thumbnail query parameters.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.ImageLoaderKit;
import com.qiyukf.unicorn.ysfkit.uikit.session.activity.WatchVideoActivity;
import com.qiyukf.unicorn.ysfkit.uikit.session.emoji.MoonUtil;
import com.qiyukf.unicorn.ysfkit.uikit.session.helper.CustomURLSpan;
import com.qiyukf.unicorn.ysfkit.uikit.session.helper.SpanUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.UnicornImpl;
import com.qiyukf.unicorn.ysfkit.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.ysfkit.unicorn.ui.activity.UrlImagePreviewActivity;
import com.qiyukf.unicorn.ysfkit.unicorn.util.html.HtmlImageLoader;
import com.qiyukf.unicorn.ysfkit.unicorn.util.html.HtmlText;
import com.qiyukf.unicorn.ysfkit.unicorn.util.html.OnTagClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class HtmlEx {
    /**
     * Matches an <img or <IMG tag followed by at least one whitespace, up to the first '>'. Mixed
     * case such as <Img, and a bare <img> tag, are not matched.
     */
    private static final String IMAGE_TAG_REGULAR = "<(img|IMG)\\s+([^>]*)>";

    private static final String THUMB_PARAMS;
    /**
     * Declared before the static block so it is already set when THUMB_PARAMS is formatted; Java
     * runs static initializers in text order and would otherwise format 0.
     */
    private static final int THUMB_WIDTH = ScreenUtils.dp2px(90);

    private static final String NOS_HOST_CDN = "nosdn.127.net";
    private static final String NOS_HOST_EXT = "nos.netease.com";

    static {
        // With THUMB_WIDTH at 270 px this yields 'imageView&thumbnail=270x0'.
        THUMB_PARAMS = String.format(Locale.getDefault(), "imageView&thumbnail=%dx0", THUMB_WIDTH);
    }

    public static void displayHtmlText(final TextView textView, String htmlText, final int imageMaxSize, String exchange) {
        final Context context = textView.getContext();

        // Set by any failed picture load and read by the image click handler, which clears it and
        // re-renders the text.
        final AtomicBoolean hasFailed = new AtomicBoolean();

        HtmlText htmlTxt = HtmlText.from(htmlText)
                .setExchange(exchange)
                .setImageLoader(new HtmlImageLoader() {
                    @Override
                    public void loadImage(String url, final Callback callback) {
                        // Pictures are requested through makeThumbUrl, so NOS-hosted ones are
                        // fetched as thumbnails and other URLs are fetched unchanged.
                        ImageLoaderKit.loadBitmap(makeThumbUrl(url), new ImageLoaderListener() {

                                    @Override
                                    public void onLoadComplete(Bitmap bitmap) {
                                        callback.onLoadComplete(bitmap);
                                    }

                                    @Override
                                    public void onLoadFailed(Throwable throwable) {
                                        hasFailed.set(true);
                                        callback.onLoadFailed();
                                    }

                                }
                        );
                    }

                    @Override
                    public void loadVideoImage(String url, final Callback callback) {
                        // With no context, the callback is never called.
                        if (context == null) return;
                        // A 'defaultImg' marker or an empty URL uses the bundled default cover.
                        // The play icon is scaled to a square a quarter of the cover's width, e.g.
                        // 100x100 for a 400-wide cover, and combineBitmap centers it.
                        if ("defaultImg".equals(url) || TextUtils.isEmpty(url)) {
                            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ysf_ic_default_video_img);
                            Bitmap iconBitmap = BitmapUtil.zoomImg(BitmapFactory.decodeResource(context.getResources(), R.drawable.ysf_video_play_icon), bitmap.getWidth() / 4, bitmap.getWidth() / 4);
                            callback.onLoadComplete(BitmapUtil.combineBitmap(bitmap, iconBitmap));
                            return;
                        }
                        ImageLoaderKit.loadBitmap(url, new ImageLoaderListener() {

                                    @Override
                                    public void onLoadComplete(Bitmap bitmap) {
                                        Bitmap iconBitmap = BitmapUtil.zoomImg(BitmapFactory.decodeResource(context.getResources(), R.drawable.ysf_video_play_icon), bitmap.getWidth() / 4, bitmap.getWidth() / 4);
                                        Bitmap one = BitmapUtil.combineBitmap(bitmap, iconBitmap);
                                        callback.onLoadComplete(one);
                                    }

                                    // A failed cover load falls back to the default cover, so
                                    // onLoadComplete is called here too, and hasFailed is left
                                    // unchanged for videos.
                                    @Override
                                    public void onLoadFailed(Throwable throwable) {
                                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ysf_ic_default_video_img);
                                        Bitmap iconBitmap = BitmapUtil.zoomImg(BitmapFactory.decodeResource(context.getResources(), R.drawable.ysf_video_play_icon), bitmap.getWidth() / 4, bitmap.getWidth() / 4);
                                        callback.onLoadComplete(BitmapUtil.combineBitmap(bitmap, iconBitmap));
                                    }
                                }
                        );
                    }

                    @Override
                    public Drawable getDefaultDrawable() {
                        return ContextCompat.getDrawable(context, R.drawable.ysf_image_placeholder_loading);
                    }


                    @Override
                    public Drawable getErrorDrawable() {
                        return ContextCompat.getDrawable(context, R.drawable.ysf_image_placeholder_fail);
                    }

                    @Override
                    public int getMaxWidth() {
                        return imageMaxSize;
                    }

                    @Override
                    public boolean fitWidth() {
                        final boolean fitWidth = false;
                        return fitWidth;
                    }
                }).after(new HtmlText.After() {
                    @Override
                    public CharSequence after(SpannableStringBuilder ssb) {
                        //对emoji表情进行替换
                        SpannableString spannableString = MoonUtil.replaceEmoticons(context, ssb);
                        return SpanUtil.replaceWebLinks(context, spannableString);
                    }
                });

        htmlTxt.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onImageClick(Context context, List<String> imageUrlList, int position) {
                // If a picture failed earlier, the flag is cleared and the whole text is rendered
                // again so the loader retries it; the preview opens either way.
                if (hasFailed.get()) {
                    hasFailed.set(false);
                    //防止极端情况，如果加载图片没成功且没有做任何其它处理的情况下再重新加载一遍
                    htmlTxt.into(textView);
                }
                UrlImagePreviewActivity.start(context, (ArrayList<String>) imageUrlList, position);
            }

            @Override
            public void onLinkClick(Context context, String urlSpan, String showContent) {
                CustomURLSpan.onURLClick(context, urlSpan, showContent);
            }

            @Override
            public void onVideoClick(Context context, String videoUrl) {
                WatchVideoActivity.start(context, videoUrl);
            }
        });
        htmlTxt.into(textView);
    }

    /**
     * Returns null or empty input unchanged. Otherwise each matched image tag becomes the
     * localized image placeholder string, and Html.fromHtml strips the remaining markup, leaving
     * plain text.
     */
    public static String getHtmlText(String htmlText) {
        if (TextUtils.isEmpty(htmlText)) {
            return htmlText;
        }

        String htmlStr = htmlText.replaceAll(IMAGE_TAG_REGULAR, UnicornImpl.getContext().getString(R.string.ysf_msg_notify_image));
        return Html.fromHtml(htmlStr).toString();
    }


    /**
     * 是否为 NOS 图床域名下的图片
     */
    public static boolean isNosImage(String url) {
        // The do-while(false) lets each check break out to the single return. The result is true
        // only for a non-empty URL whose host ends with one of the two NOS host strings.
        boolean mayNos = false;
        do {

            if (TextUtils.isEmpty(url)) {
                break;
            }
            String host = Uri.parse(url).getHost();
            if (TextUtils.isEmpty(host)) {
                break;
            }
            if (host.endsWith(NOS_HOST_CDN) || host.endsWith(NOS_HOST_EXT)) {
                mayNos = true;
            }
        } while (false);

        return mayNos;
    }


    /**
     * Appends THUMB_PARAMS to NOS image URLs, joined with '&' when the URL already contains '?',
     * else with '?'. Any other URL, null included, is returned unchanged.
     */
    public static String makeThumbUrl(String origin) {
        if (!isNosImage(origin)) {
            return origin;
        }
        return origin + (origin.contains("?") ? "&" : "?") + THUMB_PARAMS;
    }


    /**
     * True when url ends with '.jpg', 'png' or 'webp', matched case-sensitively.
     */
    public static boolean isAbbreviatedImg(String url) {
        return url.endsWith(".jpg") || url.endsWith("png") || url.endsWith("webp");
    }
}
