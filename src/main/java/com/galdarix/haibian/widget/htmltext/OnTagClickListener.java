package com.galdarix.haibian.widget.htmltext;

import android.content.Context;

import java.util.List;

/**
 * Taps on the links and pictures of a text set by HtmlText.
 */
public interface OnTagClickListener {
    /**
     * @param url the link's href as written, e.g. "mailto:a@b.com" or "https://…"
     */
    void onLinkClick(Context context, String url);

    /**
     * @param imageList the sources of every picture of the text, in order
     * @param position  index of the tapped picture in imageList
     */
    void onImageClick(Context context, List<String> imageList, int position);
}
