package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.request;

import com.netease.nimlib.util.JSONHelper;
import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.request.BotRequestTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

import org.json.JSONObject;

/** Stand-in for the customer-service kit's text the user sends to the bot (a tapped button's label). */
@TmpId("text_request")
public class TextRequestTemplate extends BotRequestTemplateBase {

    @AttachTag("label")
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String getContent() {
        return label;
    }

    @Override
    public JSONObject getTemplate() {
        JSONObject json = new JSONObject();
        JSONHelper.put(json, "id", getTmpId());
        JSONHelper.put(json, "label", label);
        return json;
    }
}
