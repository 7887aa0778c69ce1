package com.netease.nimlib.d.e;

import com.netease.nimlib.push.packet.b.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's (obfuscated-name) response packet: its result code and, for a
 * batch, the entries it carries with a flag.
 */
public class a_2 {
    private final int code;
    private final List<c> entries;
    private final int flag;

    public a_2(int code) {
        this(code, new ArrayList<c>(), 0);
    }

    public a_2(int code, List<c> entries, int flag) {
        this.code = code;
        this.entries = entries;
        this.flag = flag;
    }

    /** The result code (200 when accepted). */
    public int r() {
        return code;
    }

    public List<c> getEntries() {
        return entries;
    }

    public int getFlag() {
        return flag;
    }
}
