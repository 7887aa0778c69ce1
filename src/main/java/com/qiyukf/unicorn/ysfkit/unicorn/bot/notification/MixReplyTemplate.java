/*
 * Bot notification template with id mix_reply that carries a label and a list of question entries.
 * Each entry is an AttachObject with five string attributes: style, label, type, target and
 * params. Neither class declares a setter or a constructor, so nothing shown here assigns the
 * fields; callers only read them through the getters.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.bot.notification;

import com.netease.nimlib.ysf.attach.AttachObject;
import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

import java.util.List;

@TmpId("mix_reply")
public class MixReplyTemplate extends BotNotifyTemplateBase {

    @AttachTag("label")
    private String label;

    @AttachTag("list")
    private List<MixReplyQuestion> questions;

    public String getLabel() {
        return label;
    }

    public List<MixReplyQuestion> getQuestions() {
        return questions;
    }

    /**
     * One element of the list tag. params stays an unparsed string here, so any structure inside
     * it is left to the caller.
     */
    public static class MixReplyQuestion implements AttachObject {

        @AttachTag("style")
        private String style;

        @AttachTag("label")
        private String label;

        @AttachTag("type")
        private String type;

        @AttachTag("target")
        private String target;

        @AttachTag("params")
        private String params;

        public String getStyle() {
            return style;
        }

        public String getLabel() {
            return label;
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
