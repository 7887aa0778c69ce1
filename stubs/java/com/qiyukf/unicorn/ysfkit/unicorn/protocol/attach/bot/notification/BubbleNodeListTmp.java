package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.notification.BotNotifyTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

import java.util.List;

/** Stand-in for the customer-service kit's bubble menu of flow nodes: a label and the node names. */
@TmpId("bubble_node_list")
public class BubbleNodeListTmp extends BotNotifyTemplateBase {

    @AttachTag("label")
    private String label;

    @AttachTag("list")
    private List<String> list;

    public String getLabel() {
        return label;
    }

    public List<String> getList() {
        return list;
    }
}
