/*
 * Copies text to the system clipboard and reports the length of the text on it, using the older
 * text-only ClipboardManager. Both methods do nothing or report 0 when the clipboard service is
 * missing.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.util.system;

import android.content.Context;
import android.text.ClipboardManager;

public class ClipboardUtil {
    public static final void clipboardCopyText(Context context, CharSequence str) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        if (cm != null) {
            cm.setText(str);
        }
    }

    public static final int clipboardTextLength(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = cm == null ? null : cm.getText();
        return text == null ? 0 : text.length();
    }
}
