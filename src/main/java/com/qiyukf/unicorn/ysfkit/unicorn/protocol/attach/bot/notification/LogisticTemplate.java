/*
 * Holds a logistics card from a bot notification, tagged order_logistic. Base parsing fills the
 * tagged fields: a label, a title, a list of entries (each a timestamp and a text) and an action
 * (p_name and target). afterParse then turns the title string, which holds JSON text, into a Title
 * object, so getTitle returns that object rather than the raw string. showComplete is a transient
 * flag set by callers through setShowComplete and is not read from the message.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification;

import android.text.TextUtils;

import com.netease.nimlib.util.JSONHelper;
import com.netease.nimlib.ysf.attach.AttachObject;
import com.netease.nimlib.ysf.attach.AttachObjectParser;
import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.notification.BotNotifyTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

import java.util.List;

import org.json.JSONObject;

/**
 * 物流信息卡片
 */

@TmpId("order_logistic")
public class LogisticTemplate extends BotNotifyTemplateBase {// order_logistic

    @AttachTag("label")
    private String label;

    @AttachTag("title")
    private String title;

    @AttachTag("list")
    private List<Logistic> logisticList;

    @AttachTag("action")
    private Action action;

    private Title titleObject;

    //是否展示完整物流信息
    private transient boolean showComplete;

    @Override
    protected void afterParse(JSONObject jsonObject) {
        // The base parse must run first, because it fills the tagged title field that the next
        // steps read.
        super.afterParse(jsonObject);
        // The Title is created even when title is empty, so getTitle is not null once afterParse
        // has run; only its label stays unset.
        titleObject = new Title();
        if (!TextUtils.isEmpty(title)) {
            // title is itself JSON text; it is parsed and handed to Title.fromJson, which fills
            // Title's tagged label.
            titleObject.fromJson(JSONHelper.parse(title));
        }
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the parsed Title built in afterParse, not the raw title string.
     */
    public Title getTitle() {
        return titleObject;
    }

    public List<Logistic> getLogisticList() {
        return logisticList;
    }

    public Action getAction() {
        return action;
    }

    public void setShowComplete(boolean showComplete) {
        this.showComplete = showComplete;
    }

    public boolean isShowComplete() {
        return showComplete;
    }

    public static class Logistic implements AttachObject {//logistic information

        @AttachTag("timestamp")
        private String timestamp;

        @AttachTag("logistic")
        private String logistic;

        public String getLogistic() {
            return logistic;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }

    /**
     * Title is an inner class, unlike Logistic and Action, so it needs a LogisticTemplate
     * instance; its label is filled only through the private fromJson, which only afterParse
     * calls.
     */
    public class Title implements AttachObject {

        @AttachTag("label")
        private String label;

        private void fromJson(JSONObject json) {
            AttachObjectParser.parseObject(this, json);
        }

        public String getLabel() {
            return label;
        }
    }

    public static class Action implements AttachObject {

        @AttachTag("p_name")
        private String p_name;

        @AttachTag("target")
        private String target;

        public String getP_name() {
            return p_name;
        }

        public String getTarget() {
            return target;
        }
    }

}
