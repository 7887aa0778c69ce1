package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.notification.BotNotifyTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

/** Stand-in for the customer-service kit's notice that a work order was opened for the user. */
@TmpId("auto_worksheet")
public class AutoWorkSheetTemplate extends BotNotifyTemplateBase {

    @AttachTag("label")
    private String label;

    @AttachTag("params")
    private String params;

    public String getLabel() {
        return label;
    }

    public String getParams() {
        return params;
    }
}
