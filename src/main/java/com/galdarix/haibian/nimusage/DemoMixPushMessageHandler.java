/*
 * Handles the IM SDK's callbacks for vendor push notifications: opening the app from a tapped one
 * and removing all posted ones. The session id and type travel from the payload into
 * SplashActivity's intent extras under the same key names.
 */
package com.galdarix.haibian.nimusage;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galdarix.haibian.ui.splash.SplashActivity;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

import java.util.Map;

/**
 * Taps on vendor push notifications open the app from its start, carrying the payload that
 * DemoPushContentProvider put in (the session type and id).
 */
public class DemoMixPushMessageHandler implements MixPushMessageHandler {

    public static final String PAYLOAD_SESSION_ID = "sessionID";
    public static final String PAYLOAD_SESSION_TYPE = "sessionType";

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        // A tap with no session id to open is declined with false; only payloads that carry one
        // start the app.
        if (payload == null || !payload.containsKey(PAYLOAD_SESSION_ID)) {
            return false;
        }
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TOP returns
        // to an existing SplashActivity by finishing the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(PAYLOAD_SESSION_ID, payload.get(PAYLOAD_SESSION_ID));
        // The type is copied even when the payload lacks it, so this extra may be null.
        intent.putExtra(PAYLOAD_SESSION_TYPE, payload.get(PAYLOAD_SESSION_TYPE));
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean cleanMixPushNotifications(int pushType) {
        Context context = DemoCache.getContext();
        // The callback gets no context, so it uses the cached one and returns false until
        // DemoCache.setContext has run.
        if (context == null) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Cancels every notification of the app, whatever pushType is.
            manager.cancelAll();
        }
        return true;
    }
}
