/*
 * Bot notification template with id custom that holds its list attribute as a raw JSONArray, with
 * no typed entries and only a getter.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.bot.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

import org.json.JSONArray;

@TmpId("custom")
public class CustomActionTemplate extends BotNotifyTemplateBase {

    @AttachTag("list")
    private JSONArray list;

    public JSONArray getList() {
        return list;
    }
}
