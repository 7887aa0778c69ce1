package com.netease.nimlib.d.g;

import com.netease.nimlib.d.e.a_2;

/** Stand-in for the NetEase IM SDK's (obfuscated-name) request task: the request and its answer hook. */
public class c {
    private final Object request;

    public c(Object request, b mode) {
        this.request = request;
    }

    public Object getRequest() {
        return request;
    }

    /** Called with the answer to the request. */
    public void a(a_2 response) {
    }
}
