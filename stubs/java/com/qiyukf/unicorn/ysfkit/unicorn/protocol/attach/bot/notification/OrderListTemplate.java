package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.notification.BotNotifyTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.BotProductActionBean;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.TabListBean;

import java.util.List;

/** Stand-in for the customer-service kit's order list card: a label, order tabs and a "more" action. */
@TmpId("order_list")
public class OrderListTemplate extends BotNotifyTemplateBase {

    @AttachTag("label")
    private String label;

    @AttachTag("tabs")
    private List<TabListBean> tabList;

    @AttachTag("action")
    private BotProductActionBean action;

    public String getLabel() {
        return label;
    }

    public List<TabListBean> getTabList() {
        return tabList;
    }

    public BotProductActionBean getAction() {
        return action;
    }
}
