package com.netease.nimlib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in for the NetEase IM SDK's background service: the SDK runs in the app's process, so it binds nothing. */
public class NimService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
