package com.netease.nimlib.sdk;

/** Stand-in for the NetEase IM SDK's request that can be given up before it completes. */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
