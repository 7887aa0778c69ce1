package com.netease.nimlib.d.c.d;

import com.netease.nimlib.d.e.a_2;

import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's (obfuscated-name) batch packet handler: a packet it accepts has
 * its entries handed over with the packet's flag.
 */
public abstract class c {

    protected abstract boolean d(a_2 packet);

    protected abstract void a(List<com.netease.nimlib.push.packet.b.c> list, int flag);

    public void handle(a_2 packet) {
        if (d(packet)) {
            a(packet.getEntries(), packet.getFlag());
        }
    }
}
