package com.netease.nim.uikit.business.recent;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the NetEase IM kit's mention helper. A mention is kept in message text as
 * "@[name](account)" so the receiver can open the person; shown and forwarded, it reads "@name".
 */
public class TeamMemberAitHelper {
    public static final Pattern AIT = Pattern.compile("@\\[([^\\]]*)\\]\\(([^)]+)\\)");

    public static String buildAit(String account, String name) {
        return "@[" + name + "](" + account + ")";
    }

    public static boolean matchAitContent(String content) {
        return !TextUtils.isEmpty(content) && AIT.matcher(content).find();
    }

    /** The text with every mention written as plain "@name". */
    public static String matchAit(String content) {
        if (TextUtils.isEmpty(content)) {
            return content == null ? "" : content;
        }
        Matcher m = AIT.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement("@" + m.group(1)));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
