package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.notification.BotNotifyTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

import java.util.List;

/** Stand-in for the customer-service kit's single-choice question: a label and its options. */
@TmpId("radio_btn")
public class RadioBtnTemplate extends BotNotifyTemplateBase {

    @AttachTag("label")
    private String label;

    @AttachTag("list")
    private List<String> options;

    public String getLabel() {
        return label;
    }

    public List<String> getOptions() {
        return options;
    }
}
