/*
 * Popup-style quick interaction card under id "pair". It holds a label and rows of left/right
 * DetailItem pairs taken from CardDetailTemplate.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.notification.BotNotifyTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

import java.util.List;

/**
 * 机器人快捷交互卡片弹出样式
 */
@TmpId("pair")
public class CardPopupTemplate extends BotNotifyTemplateBase {

    @AttachTag("label")
    private String label;

    /**
     * Has the same nested row shape as CardDetailTemplate.Detail's list, bound here from "list".
     */
    @AttachTag("list")
    private List<List<CardDetailTemplate.Detail.DetailItem>> list;

    public String getLabel() {
        return label;
    }

    public List<List<CardDetailTemplate.Detail.DetailItem>> getList() {
        return list;
    }
}
