package com.netease.yunxin.nertc.nertcvideocall.model;

import com.netease.nimlib.sdk.RequestCallback;

/** Stand-in for NetEase call kit's source of RTC channel tokens (the app's server). */
public interface TokenService {
    void getToken(long uid, RequestCallback<String> callback);
}
