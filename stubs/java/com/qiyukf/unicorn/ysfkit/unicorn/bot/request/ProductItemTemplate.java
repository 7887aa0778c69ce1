package com.qiyukf.unicorn.ysfkit.unicorn.bot.request;

import com.netease.nimlib.util.JSONHelper;
import com.netease.nimlib.ysf.attach.AttachObjectParser;
import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.BotProductListBean;

import org.json.JSONObject;

/** Stand-in for the customer-service kit's product or order the user picked from a list, sent back. */
@TmpId("product_item")
public class ProductItemTemplate extends BotRequestTemplateBase {

    @AttachTag("item")
    private BotProductListBean item;

    @Override
    public JSONObject getTemplate() {
        JSONObject json = AttachObjectParser.toJson(this);
        JSONHelper.put(json, "id", getTmpId());
        return json;
    }
}
