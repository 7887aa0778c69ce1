package com.qiyukf.unicorn.ysfkit.unicorn.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

public class UriHelper {

    /**
     * Returns the provider's display name, or "" when the query gives no cursor or no DISPLAY_NAME
     * column; only the first row is read.
     */
    public static String uriOfName(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return "";
        }
        // The column is only read when the move lands on a row; an empty cursor gives "".
        boolean hasRow = cursor.moveToNext();
        String name = "";
        int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        if (hasRow && columnIndex > -1) {
            name = cursor.getString(columnIndex);
        }
        cursor.close();
        return name;
    }

}
