package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.notification.BotNotifyTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.BotProductActionBean;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.BotProductListBean;

import java.util.List;

/** Stand-in for the customer-service kit's bubble list reply: items and the action for more. */
@TmpId("bubble_list")
public class BubbleListTemplate extends BotNotifyTemplateBase {

    @AttachTag("list")
    private List<BotProductListBean> list;

    @AttachTag("action")
    private BotProductActionBean action;

    public List<BotProductListBean> getList() {
        return list;
    }

    public BotProductActionBean getAction() {
        return action;
    }
}
