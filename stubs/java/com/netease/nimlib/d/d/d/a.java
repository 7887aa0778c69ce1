package com.netease.nimlib.d.d.d;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the NetEase IM SDK's (obfuscated-name) acknowledgement request: service, command, ids. */
public class a {
    private byte service;
    private byte command;
    private final List<Long> ids = new ArrayList<>();

    public void a(byte service) {
        this.service = service;
    }

    public void b(byte command) {
        this.command = command;
    }

    public void a(List<Long> list) {
        ids.clear();
        ids.addAll(list);
    }

    public List<Long> getIds() {
        return ids;
    }
}
