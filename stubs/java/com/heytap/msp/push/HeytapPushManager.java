// Stands in for OPPO push's HeytapPushManager (com.heytap.msp.push), not served: there is no OPPO push
// service here, so init only records that it ran.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {
    private static Context appContext;
    private static boolean debugMode;

    public static void init(Context context, boolean needLog) {
        appContext = context.getApplicationContext();
        debugMode = needLog;
    }

}
