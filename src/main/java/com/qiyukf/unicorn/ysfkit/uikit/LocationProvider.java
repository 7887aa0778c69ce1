/*
 * Pluggable location and map contract: requestLocation reports a position back through
 * Callback.onSuccess with latitude, longitude and an address, and openMap shows given coordinates.
 */
package com.qiyukf.unicorn.ysfkit.uikit;

import android.content.Context;

/**
 * 用户定位，地图功能提供者
 * */
public interface LocationProvider {

    /**
     * 请求当前位置
     * */
    void requestLocation(Context context, Callback callback);

    /**
     * 打开地图
     * */
    void openMap(Context context, double latitude, double longitude);

    interface Callback {

        void onSuccess(double latitude, double longitude, String address);
    }
}
