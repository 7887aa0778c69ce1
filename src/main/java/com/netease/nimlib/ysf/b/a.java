/*
 * Takes a batch of packets, collects resp.e(12) from each one whose resp.d(0) is 2, and sends
 * those values in a single acknowledgement; d(...) returns true for every argument.
 */
package com.netease.nimlib.ysf.b;

import com.netease.nimlib.d.e.a_2;

import java.util.ArrayList;
import java.util.List;

public class a extends com.netease.nimlib.d.c.d.c {

    @Override
    protected boolean d(a_2 fVar) {
        return true;
    }

    /**
     * 对类型为 2 的消息批量发送确认
     */
    @Override
    protected void a(List<com.netease.nimlib.push.packet.b.c> list, int flag) {

        List<Long> packetIdList = new ArrayList<>();
        for (com.netease.nimlib.push.packet.b.c resp : list) {
            long fromAccid = resp.e(12);
            int bidType = resp.d(0);
            if(bidType == 2) {
                packetIdList.add(fromAccid);
            }
        }

        // No ack is sent when nothing matched. For example, three packets of which two have d(0)
        // equal to 2 produce one ack carrying two ids.
        if(!packetIdList.isEmpty()) {
            com.netease.nimlib.d.d.d.a ack = new com.netease.nimlib.d.d.d.a();
            ack.a(((byte) 100));
            ack.b(((byte) 2));
            ack.a(packetIdList);
            com.netease.nimlib.d.h.a().a(ack, com.netease.nimlib.d.g.b.d);
        }
    }
}
