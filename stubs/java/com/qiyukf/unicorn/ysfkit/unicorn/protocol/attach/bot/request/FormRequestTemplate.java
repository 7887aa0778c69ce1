package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.request;

import com.netease.nimlib.util.JSONHelper;
import com.netease.nimlib.ysf.attach.AttachObjectParser;
import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.request.BotRequestTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.FormNotifyTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

import org.json.JSONObject;

import java.util.List;

/** Stand-in for the customer-service kit's filled-in bot form the user sends back: the items with their values. */
@TmpId("form_request")
public class FormRequestTemplate extends BotRequestTemplateBase {

    @AttachTag("forms")
    private List<FormNotifyTemplate.FormItem> formItemList;

    public List<FormNotifyTemplate.FormItem> getFormItemList() {
        return formItemList;
    }

    public void setFormItemList(List<FormNotifyTemplate.FormItem> formItemList) {
        this.formItemList = formItemList;
    }

    @Override
    public JSONObject getTemplate() {
        JSONObject json = AttachObjectParser.toJson(this);
        JSONHelper.put(json, "id", getTmpId());
        return json;
    }
}
