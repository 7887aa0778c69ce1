package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.request;

import com.netease.nimlib.util.JSONHelper;
import com.netease.nimlib.ysf.attach.AttachObjectParser;
import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.request.BotRequestTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.FormNotifyTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

import org.json.JSONObject;

import java.util.List;

/** Stand-in for the customer-service kit's work-order form the user fills for the bot. */
@TmpId("worksheet_request")
public class WorkSheetRequstAttachment extends BotRequestTemplateBase {

    @AttachTag("label")
    private String label;

    @AttachTag("forms")
    private List<FormNotifyTemplate.FormItem> formItemList;

    public String getLabel() {
        return label;
    }

    public List<FormNotifyTemplate.FormItem> getFormItemList() {
        return formItemList;
    }

    @Override
    public JSONObject getTemplate() {
        JSONObject json = AttachObjectParser.toJson(this);
        JSONHelper.put(json, "id", getTmpId());
        return json;
    }
}
