package com.netease.nimlib.push.packet.b;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the NetEase IM SDK's (obfuscated-name) packet property bag: values by numeric key. */
public class c {
    private final Map<Integer, String> values = new LinkedHashMap<>();

    public void a(int key, String value) {
        values.put(key, value);
    }

    public void a(int key, int value) {
        values.put(key, String.valueOf(value));
    }

    public void a(int key, long value) {
        values.put(key, String.valueOf(value));
    }

    public int d(int key) {
        String v = values.get(key);
        try {
            return v == null ? 0 : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long e(int key) {
        String v = values.get(key);
        try {
            return v == null ? 0 : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
