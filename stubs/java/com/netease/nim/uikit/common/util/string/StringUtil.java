package com.netease.nim.uikit.common.util.string;

/** Stand-in for the NetEase IM kit's string helper. */
public class StringUtil {
    /** Counts the characters (code points) of a word and says whether any is Chinese. */
    public static CharsInfo counterCharsInfo(String word) {
        CharsInfo info = new CharsInfo();
        if (word == null) {
            return info;
        }
        info.count = word.codePointCount(0, word.length());
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            if (c >= '\u4e00' && c <= '\u9fa5') {
                info.hasChinese = true;
            }
        }
        return info;
    }

    public static class CharsInfo {
        public int count;
        public boolean hasChinese;
    }
}
