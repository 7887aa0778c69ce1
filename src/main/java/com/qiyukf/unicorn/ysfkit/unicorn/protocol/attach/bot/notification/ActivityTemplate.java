/*
 * Activity notification template under id "active_page". It binds an image, a content string and
 * one nested Action with a label and url from the template JSON.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification;

import com.netease.nimlib.ysf.attach.AttachObject;
import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.notification.BotNotifyTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

/**
 * 活动模板
 */
@TmpId("active_page")
public class ActivityTemplate extends BotNotifyTemplateBase {

    @AttachTag("img")
    private String img;

    @AttachTag("content")
    private String content;

    @AttachTag("action")
    private Action action;

    public String getImg() {
        return img;
    }

    /**
     * Overrides the base getContent so that it returns the "content" value bound from this
     * template's JSON.
     */
    @Override
    public String getContent() {
        return content;
    }

    public Action getAction() {
        return action;
    }

    /**
     * Nested object bound from the "action" key. It carries only a label and a url.
     */
    public static class Action implements AttachObject {

        @AttachTag("label")
        private String label;

        @AttachTag("url")
        private String url;

        public String getLabel() {
            return label;
        }

        public String getUrl() {
            return url;
        }
    }

}
