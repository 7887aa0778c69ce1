/*
 * Bot form notification under id "bot_form". It holds a list of form fields, a label, params and a
 * submitted flag. Each FormItem keeps its value as an untyped Object. Image fields are expected to
 * hold a JSONObject and other fields a String, and checkValue uses these type rules to decide
 * whether a required field is filled.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification;

import android.text.TextUtils;

import com.netease.nimlib.ysf.attach.AttachObject;
import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.notification.BotNotifyTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

import java.util.List;

import org.json.JSONObject;

/**
 * 表单通知
 */
@TmpId("bot_form")
public class FormNotifyTemplate extends BotNotifyTemplateBase {

    /**
     * Bound from the "forms" key, unlike the other templates, which use "list".
     */
    @AttachTag("forms")
    private List<FormItem> formItemList;
    @AttachTag("label")
    private String label;
    @AttachTag("params")
    private String params;
    /**
     * Unlike the other fields, this one can be changed after parsing through setHasCommit.
     */
    @AttachTag("hasCommit")
    private boolean hasCommit; //是否已经提交表单

    public String getLabel() {
        return label;
    }

    public String getParams() {
        return params;
    }

    public List<FormItem> getFormItemList() {
        return formItemList;
    }

    public boolean hasCommit() {
        return hasCommit;
    }

    public void setHasCommit(boolean hasCommit) {
        this.hasCommit = hasCommit;
    }

    /**
     * A single form field. Its id, type and required flag come from the template JSON, and
     * setValue can later replace the value.
     */
    public static class FormItem implements AttachObject {

        @AttachTag("label")
        private String label;

        @AttachTag("type")
        private String type;

        /**
         * The JSON carries an int. Only the value 1 counts as required, so 0, 2 or a missing key
         * all mean optional.
         */
        @AttachTag("required")
        private int required;

        @AttachTag("id")
        private String id;

        /**
         * Declared as Object because image fields hold a JSONObject while other fields hold a
         * String.
         */
        @AttachTag("value")
        private Object value;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getLabel() {
            return label;
        }

        public boolean isRequired() {
            return required == 1;
        }

        public boolean isImageType() {
            return TextUtils.equals(type, "image");
        }

        public Object getValue() {
            return value;
        }

        /**
         * Returns null for image fields and for non-String values, even when a value is present.
         */
        public String getStringValue() {
            if (!isImageType() && (value instanceof String)) {
                return (String) value;
            }
            return null;
        }

        /**
         * Returns null for non-image fields and for values that are not a JSONObject.
         */
        public JSONObject getJsonValue() {
            if (isImageType() && (value instanceof JSONObject)) {
                return (JSONObject) value;
            }
            return null;
        }

        /**
         * Optional fields always pass. A required field passes only if it has a non-empty String
         * in a non-image field or a JSONObject in an image field. For example, a required text
         * field set to "" fails, and a required image field holding a String also fails, because
         * both getters return null for it.
         */
        public boolean checkValue() {
            if (!isRequired()) {
                return true;
            } else {
                return !TextUtils.isEmpty(getStringValue()) || getJsonValue() != null;
            }
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }

}
