package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach;

import android.util.SparseArray;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.util.JSONHelper;
import com.netease.nimlib.ysf.attach.attachment.YsfAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.BotNotifyAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.BotRequestAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.BotTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.BotTemplateParser;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.NotifyNotificationAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.RequestNotificationAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification.*;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.request.BuriedPointAttchament;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.request.EvaluationAttachment;

import org.json.JSONObject;

/**
 * Stand-in for the customer-service kit's attachment parser: the JSON's "cmd" picks the class, its
 * tagged fields are filled, and a bot notify or request attachment becomes the template it carries.
 */
public class YsfNotificationParser implements MsgAttachmentParser {
    private static final YsfNotificationParser instance = new YsfNotificationParser();
    private final SparseArray<Class<? extends YsfAttachmentBase>> classes = new SparseArray<>();

    public static YsfNotificationParser getInstance() {
        return instance;
    }

    private YsfNotificationParser() {
        register(AuthTokenResultAttachment.class);
        register(EvaluationCallbackAttachment.class);
        register(EvaluationInvitationAttachment.class);
        register(EvaluatorOpenAttachment.class);
        register(InQueueAttachment.class);
        register(InputingReceiveNotification.class);
        register(LeaveMessageLocalAttachment.class);
        register(LeaveMsgRequestSuccessAttachment.class);
        register(NotifyMsgWithdrawalAttachment.class);
        register(ReceiveSessionAttachment.class);
        register(EvaluationBubbleAttachment.class);
        register(RichTextAttachment.class);
        register(SplitMessageAttachment.class);
        register(TrashMsgAttachment.class);
        register(TrashWordsAttachment.class);
        register(EvaluationAttachment.class);
        register(BuriedPointAttchament.class);
        register(BotNotifyAttachment.class);
        register(BotRequestAttachment.class);
        register(NotifyNotificationAttachment.class);
        register(RequestNotificationAttachment.class);
    }

    private void register(Class<? extends YsfAttachmentBase> clazz) {
        classes.put(clazz.getAnnotation(CmdId.class).value(), clazz);
    }

    @Override
    public YsfAttachment parse(String attach) {
        JSONObject json = JSONHelper.parse(attach);
        Class<? extends YsfAttachmentBase> clazz = json == null ? null : classes.get(JSONHelper.getInt(json, "cmd"));
        if (clazz == null) {
            return null;
        }
        try {
            YsfAttachmentBase a = clazz.newInstance();
            a.fromJson(json);
            BotTemplateBase template = null;
            if (a instanceof BotNotifyAttachment) {
                template = BotTemplateParser.getInstance().parseNotify((BotNotifyAttachment) a);
            } else if (a instanceof BotRequestAttachment) {
                template = BotTemplateParser.getInstance().parseRequest((BotRequestAttachment) a);
            }
            return template != null ? template : a;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
