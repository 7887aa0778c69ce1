/*
 * Builds a copy of a text in which each web URL found by LinkifyUtil becomes a CustomURLSpan. The
 * public overloads copy the input into a new builder, and addWebLinks attaches one span for each
 * match.
 */
package com.qiyukf.unicorn.ysfkit.uikit.session.helper;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.qiyukf.unicorn.ysfkit.unicorn.util.string.LinkifyUtil;

import java.util.List;

public class SpanUtil {
    /**
     * This is the color the two-argument overload passes to every span, unchanged.
     */
    private static final int DEFAULT_COLOR = 0;

    public static SpannableStringBuilder replaceWebLinks(Context context, CharSequence text) {
        return replaceWebLinks(context, text, DEFAULT_COLOR);
    }

    public static SpannableStringBuilder replaceWebLinks(Context context, CharSequence text, int color) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        addWebLinks(context, spannableString, color);
        return spannableString;
    }

    private static void addWebLinks(Context context, SpannableStringBuilder messageSpannableStr, int color) {
        // The matches are found in a plain string copy of the builder, so their start and end
        // offsets point at the same characters in the builder.
        List<LinkifyUtil.LinkSpec> linkSpecs = LinkifyUtil.extractWebUrls(messageSpannableStr.toString(), true);
        if (linkSpecs == null || linkSpecs.size() == 0) {
            return;
        }
        for (LinkifyUtil.LinkSpec spec : linkSpecs) {
            CustomURLSpan URLSpan = new CustomURLSpan(context, spec.url, color);
            // Exclusive at both ends, so text inserted right before or after a link stays outside
            // the span.
            messageSpannableStr.setSpan(URLSpan, spec.start, spec.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
