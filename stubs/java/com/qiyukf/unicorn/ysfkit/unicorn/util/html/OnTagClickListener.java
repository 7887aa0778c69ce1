package com.qiyukf.unicorn.ysfkit.unicorn.util.html;

import android.content.Context;

import java.util.List;

/** Stand-in for the customer-service kit's taps on what HTML text shows: a picture, a link, a video. */
public interface OnTagClickListener {
    void onImageClick(Context context, List<String> imageUrlList, int position);

    void onLinkClick(Context context, String url, String showContent);

    void onVideoClick(Context context, String videoUrl);
}
