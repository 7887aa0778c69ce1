/*
 * Holds a refund card from a bot notification, tagged refund_detail. Base parsing fills a label, a
 * list of extra strings and a nested State object with a type and a name. The getters return these
 * values unchanged.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification;

import com.netease.nimlib.ysf.attach.AttachObject;
import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.notification.BotNotifyTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

import java.util.List;

/**
 * 售后模板
 */
@TmpId("refund_detail")
public class RefundTemplate extends BotNotifyTemplateBase {


    @AttachTag("label")
    private String label;

    @AttachTag("list")
    private List<String> extraList;

    @AttachTag("state")
    private State state;

    public String getLabel() {
        return label;
    }

    public State getState() {
        return state;
    }

    public List<String> getExtraList() {
        return extraList;
    }

    /**
     * Filled from the nested state object; type and name stay plain strings and are not mapped to
     * any fixed set of values.
     */
    public static class State implements AttachObject {

        @AttachTag("type")
        private String type;

        @AttachTag("name")
        private String name;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

    }


}
