package com.qiyukf.unicorn.ysfkit.unicorn.api;

import android.content.Context;

import com.qiyukf.unicorn.ysfkit.unicorn.UnicornImpl;

/** Stand-in for the customer-service kit's entry point: set up once with the app key and options. */
public class Unicorn {

    public static boolean init(Context context, String appKey, YSFOptions options) {
        UnicornImpl.init(context, appKey, options);
        return true;
    }

    public static boolean isInit() {
        return UnicornImpl.isInit();
    }
}
