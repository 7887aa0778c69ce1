package com.netease.nimlib.sdk;

/** Stand-in for the NetEase IM SDK's pending request: the callback gets the outcome on the main thread. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
