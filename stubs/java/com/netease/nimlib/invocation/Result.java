package com.netease.nimlib.invocation;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

/**
 * Stand-in for the NetEase IM SDK's pending call: the in-process store answers at once, so the
 * outcome is fixed when the call returns and reaches the callback on the main thread.
 */
public final class Result<T> implements AbortableFuture<T> {
    private final int code;
    private final T value;
    private boolean aborted;

    private Result(int code, T value) {
        this.code = code;
        this.value = value;
    }

    public static <T> Result<T> success(T value) {
        return new Result<>(ResponseCode.RES_SUCCESS, value);
    }

    public static <T> Result<T> failed(int code) {
        return new Result<>(code, null);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        // This stub only ever calls onSuccess or onFailed, never onException, which the SDK calls
        // when a request throws.
        NotificationCenter.runOnMain(() -> {
            if (aborted) {
                return;
            }
            if (code == ResponseCode.RES_SUCCESS) {
                callback.onSuccess(value);
            } else {
                callback.onFailed(code);
            }
        });
    }

    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }
}
