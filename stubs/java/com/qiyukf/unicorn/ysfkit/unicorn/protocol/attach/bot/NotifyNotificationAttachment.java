package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.BotNotifyAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.BotTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;

import org.json.JSONObject;

/**
 * Stand-in for the customer-service kit's bot reply sent as a notification (not stored): a bot
 * template in the same "type" and "template" form as a bot message, such as the next page of a list.
 */
@CmdId(604)
public class NotifyNotificationAttachment extends YsfAttachmentBase {

    @AttachTag("type")
    private String type;

    @AttachTag("template")
    private String templateJson;

    private transient BotTemplateBase template;

    @Override
    protected void afterParse(JSONObject json) {
        BotNotifyAttachment notify = new BotNotifyAttachment();
        notify.fromJson(json);
        template = BotTemplateParser.getInstance().parseNotify(notify);
    }

    public BotTemplateBase getTemplate() {
        return template;
    }
}
