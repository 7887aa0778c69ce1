package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.business.session.helper.ToAppPageHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the NetEase IM kit's text decorator: "[tag]" emoji codes become their pictures
 * (text-sized) and mentions become "@name" that open the person.
 */
public class MoonUtil {
    private static final Pattern EMOTICON = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");

    public static SpannableString replaceEmoticons(Context context, String text) {
        return replace(context, text == null ? "" : text, 0.45f);
    }

    /**
     * The align argument is ignored in this stub, so emoji pictures always sit on the text's
     * bottom line; the kit's MoonUtil passes align on to the ImageSpan it creates.
     */
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(replace(context, value == null ? "" : value, 0.45f));
        }
    }

    /** Emoji pictures plus mentions that open the person through the app's page helper. */
    public static void identifyExpression(Context context, View textView, String value, int align,
                                          IMMessage message, ToAppPageHelper helper) {
        if (!(textView instanceof TextView)) {
            return;
        }
        String raw = value == null ? "" : value;
        StringBuilder shown = new StringBuilder();
        java.util.List<int[]> spans = new java.util.ArrayList<>();
        java.util.List<String> accounts = new java.util.ArrayList<>();
        Matcher m = TeamMemberAitHelper.AIT.matcher(raw);
        int last = 0;
        while (m.find()) {
            shown.append(raw, last, m.start());
            int start = shown.length();
            shown.append('@').append(m.group(1));
            spans.add(new int[]{start, shown.length()});
            accounts.add(m.group(2));
            last = m.end();
        }
        shown.append(raw.substring(last));
        SpannableString s = replace(context, shown.toString(), 0.45f);
        for (int i = 0; i < spans.size(); i++) {
            String account = accounts.get(i);
            s.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (helper != null) {
                        helper.toUserInfo(widget.getContext(), account);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(0xFF0888FF);
                    ds.setUnderlineText(false);
                }
            }, spans.get(i)[0], spans.get(i)[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) textView).setText(s);
    }

    private static SpannableString replace(Context context, String text, float scale) {
        SpannableString s = new SpannableString(text);
        Matcher m = EMOTICON.matcher(text);
        int size = (int) (context.getResources().getDisplayMetrics().scaledDensity * 40 * scale);
        while (m.find()) {
            Drawable d = EmojiManager.getDrawable(context, m.group());
            if (d != null) {
                d.setBounds(0, 0, size, size);
                s.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }
}
