/*
 * Bot notification template registered under id "action_list". It holds a label and a list of
 * Action entries, which the annotation-driven JSON binding fills from the "label" and "list" keys.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification;

import com.netease.nimlib.ysf.attach.AttachObject;
import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.notification.BotNotifyTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

import java.util.List;

/**
 * BotTemplateParser maps the JSON "id" "action_list" to this class through this annotation.
 */
@TmpId("action_list")
public class ActionListTemplate extends BotNotifyTemplateBase {

    @AttachTag("label")
    private String label;

    public String getLabel() {
        return label;
    }

    public List<Action> getActionList() {
        return actionList;
    }

    /**
     * Bound from the JSON "list" array. It stays null if that key is absent.
     */
    @AttachTag("list")
    private List<Action> actionList;

    /**
     * One entry of the "list" array. Each string field comes from the JSON key named in its
     * AttachTag.
     */
    public static class Action implements AttachObject {

        @AttachTag("type")
        private String type;

        @AttachTag("target")
        private String target;

        /**
         * The field name matches the JSON key "p_name" as it stands.
         */
        @AttachTag("p_name")
        private String p_name;

        @AttachTag("params")
        private String params;

        public String getP_name() {
            return p_name;
        }

        public String getType() {
            return type;
        }

        public String getTarget() {
            return target;
        }

        public String getParams() {
            return params;
        }
    }

}
