package com.netease.nim.uikit.common.util.string;

import android.text.InputFilter;
import android.text.Spanned;

/** Stand-in for the NetEase IM kit's input cap: at most the given number of characters. */
public class InputLengthFilter implements InputFilter {
    private final int max;

    public InputLengthFilter(int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = max - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null;
        }
        return source.subSequence(start, start + keep);
    }
}
