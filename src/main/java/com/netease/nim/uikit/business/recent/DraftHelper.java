/*
 * Colours a leading "[草稿]" label in orange inside a SpannableString built from the same text.
 * Nothing happens if the text or the span is empty.
 */
package com.netease.nim.uikit.business.recent;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DraftHelper {
    /**
     * The trailing space is not part of the pattern below, so it is never coloured.
     */
    public static String DRAFT = "[草稿] ";

    /**
     * 在会话列表中，将开头的【草稿】二字标记成橙色字符串
     */
    public static void replaceDraftForeground(String cont, SpannableString span) {
        if (TextUtils.isEmpty(cont) || TextUtils.isEmpty(span)){
            return;
        }
        Pattern pattern = Pattern.compile("(\\[草稿\\])");
        Matcher matcher = pattern.matcher(cont);
        while (matcher.find()) {
            // Only a match at index 0 is coloured. For "[草稿] hi", the span covers 0 to 4 (the four
            // label characters). A later "[草稿]" inside the text is left alone.
            if (matcher.start() == 0) {
                // 找到指定颜色字符串，标记并设置颜色
                int start = matcher.start();
                int end = matcher.end();
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#FB9C00")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }
}
