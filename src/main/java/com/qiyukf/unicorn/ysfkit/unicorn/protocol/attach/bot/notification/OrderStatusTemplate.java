/*
 * Holds an order-status card from a bot notification, tagged order_status. Base parsing fills a
 * status prompt label, a title and a list of Action items. Each Action carries a type, a style, a
 * target link, params and valid_operation, all kept as raw strings with no checks.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification;

import com.netease.nimlib.ysf.attach.AttachObject;
import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.notification.BotNotifyTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

import java.util.List;

/**
 * 订单状态卡片
 */

@TmpId("order_status")
public class OrderStatusTemplate extends BotNotifyTemplateBase {//order_status

    @AttachTag("label")
    private String label;//状态提示语

    /**
     * The title is kept as a plain string here; no afterParse turns it into an object as
     * LogisticTemplate does.
     */
    @AttachTag("title")
    private String title;

    @AttachTag("list")
    private List<Action> actionList;//操作项

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public List<Action> getActionList() {
        return actionList;
    }

    /**
     * This is a separate class from LogisticTemplate.Action and has different fields, so code that
     * uses both must qualify the name.
     */
    public static class Action implements AttachObject {

        @AttachTag("type")
        private String type;

        @AttachTag("style")
        private String style;//操作项样式

        @AttachTag("target")
        private String target;//跳转链接

        @AttachTag("params")
        private String params;//跳转参数

        @AttachTag("valid_operation")
        private String valid_operation;

        public String getType() {
            return type;
        }

        public String getStyle() {
            return style;
        }

        public String getTarget() {
            return target;
        }

        public String getParams() {
            return params;
        }

        public String getValid_operation() {
            return valid_operation;
        }

    }

}
