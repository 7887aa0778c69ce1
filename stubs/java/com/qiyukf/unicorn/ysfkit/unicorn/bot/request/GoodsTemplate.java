package com.qiyukf.unicorn.ysfkit.unicorn.bot.request;

import com.netease.nimlib.ysf.attach.AttachObjectParser;
import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

import org.json.JSONObject;

/** Stand-in for the customer-service kit's goods card the user sends: title, picture, price, link. */
@TmpId("goods")
public class GoodsTemplate extends BotRequestTemplateBase {

    @AttachTag("title")
    private String title;

    @AttachTag("img")
    private String img;

    @AttachTag("price")
    private String price;

    @AttachTag("url")
    private String url;

    @Override
    public JSONObject getTemplate() {
        JSONObject json = AttachObjectParser.toJson(this);
        com.netease.nimlib.util.JSONHelper.put(json, "id", getTmpId());
        return json;
    }
}
