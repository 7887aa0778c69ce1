package com.netease.nimlib.d.g;

import com.netease.nimlib.d.e.a_2;

/** Stand-in for the NetEase IM SDK's (obfuscated-name) request task: the request and its answer hook. */
public class c {
    private final Object request;
    private final b mode;

    public c(Object request, b mode) {
        this.request = request;
        this.mode = mode;
    }

    public Object getRequest() {
        return request;
    }

    public b getMode() {
        return mode;
    }

    /** Called with the answer to the request. */
    public void a(a_2 response) {
    }
}
