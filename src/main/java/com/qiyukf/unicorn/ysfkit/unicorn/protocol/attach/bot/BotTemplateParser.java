/*
 * Turns bot message attachments into typed template objects by looking up a template id in a
 * registry. The private constructor fills templateMap once by reading the TmpId annotation of each
 * listed class. parseNotify and parseRequest read the "id" from the attachment's JSON, create the
 * mapped class through its no-argument constructor, fill it with fromJson, and then link it back
 * to the source attachment. A single lazily created instance owns the map, and nothing changes the
 * map after construction. Every parsing failure or unknown id ends in null rather than an
 * exception.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot;

import android.text.TextUtils;

import com.netease.nimlib.util.JSONHelper;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.BotNotifyAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.BotRequestAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.BotTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.notification.CustomActionTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.notification.MixReplyTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.request.GoodsTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.request.ProductItemTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.log.YsfLog;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.ActionListTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.ActivityTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.AutoWorkSheetTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.BubbleListTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.BubbleNodeListTmp;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.CardDetailTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.CardPopupTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.CardTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.DrawerListTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.FormNotifyTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.HorizontalSlidingLabelTmp;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.HorizontalSlidingListTmp;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.LogisticTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.MixTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.OrderDetailTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.OrderListTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.OrderStatusTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.RadioBtnTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.RefundTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.TextNotifyTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.request.FormRequestTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.request.MixReplyRequestTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.request.TextRequestTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.request.WorkSheetRequstAttachment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 机器人模板解析器
 */
public class BotTemplateParser {

    /**
     * Created on the first getInstance call and reused after that, so registerTemplates runs only
     * once per process.
     */
    private static BotTemplateParser instance;

    /**
     * Keyed by the TmpId value. Because the map is a HashMap, a second class with the same id
     * replaces the first one registered.
     */
    private Map<String, Class<? extends BotTemplateBase>> templateMap = new HashMap<>();

    /**
     * The map must be filled before any parse call, so registration happens here rather than
     * lazily.
     */
    private BotTemplateParser() {
        registerTemplates();
    }

    public static BotTemplateParser getInstance() {
        if (instance == null) {
            instance = new BotTemplateParser();
        }
        return instance;
    }


    /**
     * Only types "01" and "11" give a result; any other type falls through to null. A null
     * attachment raises a NullPointerException, which the catch logs, and the method returns null.
     */
    public BotTemplateBase parseNotify(BotNotifyAttachment notifyAttachment) {
        try {
            // Type "01" carries plain text, not JSON, so the raw template string becomes the label
            // without any id lookup.
            if (TextUtils.equals(notifyAttachment.getType(), "01")) {
                // 纯文本消息通知
                TextNotifyTemplate textNotifyTemplate = new TextNotifyTemplate();
                textNotifyTemplate.setLabel(notifyAttachment.getTemplate());
                textNotifyTemplate.setAttachment(notifyAttachment);
                return textNotifyTemplate;
            } else if (TextUtils.equals(notifyAttachment.getType(), "11")) {
                // 模板消息通知
                JSONObject jsonObject = JSONHelper.parse(notifyAttachment.getTemplate());
                // A template string that cannot be parsed yields a null object here, and the
                // method returns null with nothing logged.
                if (jsonObject != null) {
                    String id = JSONHelper.getString(jsonObject, "id");
                    // An id that is missing or unregistered gives a null class, so the method
                    // returns null.
                    Class<? extends BotTemplateBase> templateClass = templateMap.get(id);
                    if (templateClass != null) {
                        // newInstance needs an accessible no-argument constructor; if it fails,
                        // the exception is caught below.
                        BotTemplateBase template = templateClass.newInstance();
                        template.fromJson(jsonObject);
                        template.setAttachment(notifyAttachment);
                        return template;
                    }
                }
            }
        } catch (Exception e) {
            // All exceptions, including those thrown inside fromJson, are logged, and the method
            // still returns null.
            YsfLog.e("BotTemplateParser", "parseNotifyTemplate", e);
        }
        return null;
    }


    /**
     * Unlike parseNotify, this does not check a type code; the attachment already supplies a
     * parsed JSONObject. Failures print a stack trace rather than going to YsfLog, and the method
     * returns null.
     */
    public BotTemplateBase parseRequest(BotRequestAttachment attachment) {
        try {
            JSONObject jsonObject = attachment.getTemplate();
            String id = JSONHelper.getString(jsonObject, "id");
            Class<? extends BotTemplateBase> templateClass = templateMap.get(id);
            if (templateClass != null) {
                BotTemplateBase template = templateClass.newInstance();
                template.fromJson(jsonObject);
                template.setAttachment(attachment);
                return template;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Registration order matters only when two classes share a TmpId, because the later one takes
     * the id.
     */
    private void registerTemplates() {
        // 通知模板
        // 物流信息
        registerTemplate(LogisticTemplate.class);
        // 订单列表
        registerTemplate(OrderListTemplate.class);
        // 订单详情
        registerTemplate(OrderDetailTemplate.class);
        // 退款
        registerTemplate(RefundTemplate.class);
        // 活动
        registerTemplate(ActivityTemplate.class);
        // 消息列表
        registerTemplate(ActionListTemplate.class);
        // 获取订单状态
        registerTemplate(OrderStatusTemplate.class);
        // 文本通知
        registerTemplate(TextNotifyTemplate.class);
        // 获取表单信息
        registerTemplate(FormNotifyTemplate.class);
        // 发送工单设置
        registerTemplate(AutoWorkSheetTemplate.class);

        // 通用表单请求
        registerTemplate(WorkSheetRequstAttachment.class);

        // 混合模板
        registerTemplate(MixTemplate.class);
        // Each call adds one class under its TmpId. The grouping comments are labels only and have
        // no effect on lookup.
        registerTemplate(RadioBtnTemplate.class);

        // 卡片模板
        registerTemplate(CardTemplate.class);
        // 详情信息
        registerTemplate(CardDetailTemplate.class);
        // 弹出框
        registerTemplate(CardPopupTemplate.class);

        //自定义按钮
        registerTemplate(CustomActionTemplate.class);
        //气泡菜单
        registerTemplate(MixReplyTemplate.class);
        registerTemplate(BubbleListTemplate.class);
        registerTemplate(BubbleNodeListTmp.class);
        registerTemplate(DrawerListTemplate.class);
        registerTemplate(HorizontalSlidingListTmp.class);
        registerTemplate(HorizontalSlidingLabelTmp.class);
        registerTemplate(GoodsTemplate.class);
        registerTemplate(ProductItemTemplate.class);

        // 询单请求
        // 文本询单
        registerTemplate(TextRequestTemplate.class);
        // 表单询单
        registerTemplate(FormRequestTemplate.class);
        // 混合模版询单
        registerTemplate(MixReplyRequestTemplate.class);
    }


    /**
     * Classes without a TmpId annotation are skipped silently, so they can never be produced by
     * either parse method.
     */
    private void registerTemplate(Class<? extends BotTemplateBase> clazz) {
        TmpId tmpId = clazz.getAnnotation(TmpId.class);
        if (tmpId != null) {
            templateMap.put(tmpId.value(), clazz);
        }
    }

}
