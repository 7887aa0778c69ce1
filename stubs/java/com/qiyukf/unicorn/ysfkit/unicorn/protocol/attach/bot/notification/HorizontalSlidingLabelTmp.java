package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.notification.BotNotifyTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

import java.util.List;

/** Stand-in for the customer-service kit's sliding row of quick labels. */
@TmpId("horizontal_label")
public class HorizontalSlidingLabelTmp extends BotNotifyTemplateBase {

    @AttachTag("list")
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
