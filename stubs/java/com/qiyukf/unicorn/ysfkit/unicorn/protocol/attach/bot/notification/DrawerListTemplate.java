package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.notification.BotNotifyTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.TabListBean;

import java.util.List;

/** Stand-in for the customer-service kit's drawer list reply: the tab it answers and the tabs' items. */
@TmpId("drawer_list")
public class DrawerListTemplate extends BotNotifyTemplateBase {

    @AttachTag("tab_id")
    private String tab_id;

    @AttachTag("tabs")
    private List<TabListBean> tabList;

    public String getTab_id() {
        return tab_id;
    }

    public List<TabListBean> getTabList() {
        return tabList;
    }
}
