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
        // The result of the move is not checked; on an empty cursor, getString runs with no
        // current row.
        cursor.moveToNext();
        String name = "";
        int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        if (columnIndex > -1) {
            name = cursor.getString(columnIndex);
        }
        cursor.close();
        return name;
    }

}
