package com.netease.nimlib.d;

import com.netease.nimlib.d.e.a_2;
import com.netease.nimlib.d.g.b;
import com.netease.nimlib.d.g.c;
import com.netease.nimlib.invocation.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's (obfuscated-name) link to its server. There is no server here:
 * the customer-service side is a plain stand-in that accepts every request (code 200); what went
 * out is kept, newest last.
 */
public class h {
    private static final h instance = new h();
    private final List<Object> sent = new ArrayList<>();

    public static h a() {
        return instance;
    }

    /** Sends the task's request; its answer comes on the main thread. */
    public void a(final c task) {
        record(task.getRequest());
        NotificationCenter.runOnMain(() -> task.a(new a_2(200)));
    }

    /** Sends a request that expects no answer. */
    public void a(Object request, b mode) {
        record(request);
    }

    public synchronized List<Object> getSent() {
        return new ArrayList<>(sent);
    }

    private synchronized void record(Object request) {
        sent.add(request);
    }
}
