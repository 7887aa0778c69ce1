package com.qiyukf.unicorn.ysfkit.uikit.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for the customer-service kit's text decorator: "[tag]" emoji codes become their pictures, other spans kept. */
public class MoonUtil {
    private static final Pattern EMOTICON = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");

    public static SpannableString replaceEmoticons(Context context, CharSequence text) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        Matcher m = EMOTICON.matcher(s);
        int size = (int) (context.getResources().getDisplayMetrics().scaledDensity * 20);
        while (m.find()) {
            Drawable d = EmojiManager.getDrawable(context, m.group());
            if (d != null) {
                d.setBounds(0, 0, size, size);
                s.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }

    public static SpannableString replaceEmoticonAndATags(Context context, String text, String sessionId) {
        return replaceEmoticons(context, text);
    }
}
