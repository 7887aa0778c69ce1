package com.qiyukf.unicorn.ysfkit.unicorn.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Stand-in for the customer-service kit's dialogs: confirm (0 = positive, 1 = negative) and a list of items. */
public class UnicornDialog {

    public static AlertDialog showDoubleBtnDialog(Context context, CharSequence title, CharSequence message,
                                                  CharSequence positive, CharSequence negative, boolean cancelable,
                                                  final OnClickListener listener) {
        DialogInterface.OnClickListener click = (d, which) -> {
            if (listener != null) {
                listener.onClick(which == DialogInterface.BUTTON_POSITIVE ? 0 : 1);
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positive, click).setNegativeButton(negative, click)
                .setCancelable(cancelable).create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showItemsDialog(Context context, CharSequence title, CharSequence message,
                                              CharSequence[] items, boolean cancelable, final OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, (d, which) -> {
                    if (listener != null) {
                        listener.onClick(which);
                    }
                }).setCancelable(cancelable).create();
        dialog.show();
        return dialog;
    }

    public interface OnClickListener {
        void onClick(int which);
    }
}
