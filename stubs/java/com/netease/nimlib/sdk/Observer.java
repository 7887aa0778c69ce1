package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Stand-in for the NetEase IM SDK's event observer: called on the main thread with each event. */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
