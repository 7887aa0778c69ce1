package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.SDKCache;
import com.netease.nimlib.invocation.Result;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's login service. There is no IM server here: any account with a
 * token logs in; the status observers see LOGINING then LOGINED (or UNLOGIN on failure).
 */
public class AuthService {
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        SDKCache.setStatus(StatusCode.LOGINING);
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            SDKCache.setStatus(StatusCode.UNLOGIN);
            return Result.failed(ResponseCode.RES_EPARAM);
        }
        // An empty token ends in PWD_ERROR here and any non-empty one passes, whereas the real SDK
        // gets its answer from the IM server, which checks the token.
        if (TextUtils.isEmpty(info.getToken())) {
            SDKCache.setStatus(StatusCode.PWD_ERROR);
            return Result.failed(ResponseCode.RES_EUNAUTHORIZED);
        }
        SDKCache.setAccount(info.getAccount());
        SDKCache.setStatus(StatusCode.LOGINED);
        return Result.success(info);
    }

    public void logout() {
        SDKCache.setOtherClients(null);
        SDKCache.setAccount(null);
        SDKCache.setStatus(StatusCode.UNLOGIN);
    }

    /** Logs the given other client of this account out. */
    public InvocationFuture<Void> kickOtherClient(OnlineClient client) {
        List<OnlineClient> clients = SDKCache.getOtherClients();
        if (client == null || !clients.remove(client)) {
            return Result.failed(ResponseCode.RES_ENONEXIST);
        }
        SDKCache.setOtherClients(clients);
        return Result.success(null);
    }
}
