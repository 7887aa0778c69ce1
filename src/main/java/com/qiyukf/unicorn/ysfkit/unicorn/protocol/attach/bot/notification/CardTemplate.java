/*
 * Card layout template under id "card_layout". A card has a label, a list of groups and an
 * optional action. Each group holds rows of CardItems plus its own optional action. CardItem
 * carries the display type, text style bits and alignment, and CardDetailTemplate reuses both
 * Group and CardItem.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification;

import com.netease.nimlib.ysf.attach.AttachObject;
import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.notification.BotNotifyTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

import java.util.List;

/**
 * 卡片样式
 */
@TmpId("card_layout")
public class CardTemplate extends BotNotifyTemplateBase {

    @AttachTag("label")
    private String label;

    /**
     * Bound from the "list" key, so the JSON name differs from the field name.
     */
    @AttachTag("list")
    private List<Group> groupList;
    @AttachTag("action")
    private Action action;

    public String getLabel() {
        return label;
    }

    public List<Group> getGroupList() {
        return groupList;
    }

    public Action getAction() {
        return action;
    }

    /**
     * Each group can carry its own action alongside the card-level action.
     */
    public static class Group implements AttachObject {
        @AttachTag("action")
        private Action action;

        /**
         * The outer list holds rows and the inner list holds the items in a row.
         */
        @AttachTag("list")
        private List<List<CardItem>> list;

        public Action getAction() {
            return action;
        }

        public List<List<CardItem>> getList() {
            return list;
        }
    }

    /**
     * The type field compares against TYPE_TEXT or TYPE_IMG. The value presumably holds the text
     * or image reference, and flag is a bit mask of the FLAG_ constants.
     */
    public static class CardItem implements AttachObject {

        // 文本
        public static final String TYPE_TEXT = "text";

        // 图片
        public static final String TYPE_IMG = "image";


        /**
         * Each flag is a separate bit, so they combine by OR. For example, bold plus underline is
         * 1 | 4 = 5.
         */
        public static final int FLAG_BOLD = 1;
        public static final int FLAG_ITALIC = 1 << 1;
        public static final int FLAG_UNDERLINE = 1 << 2;
        public static final int FLAG_SINGLE_LINE = 1 << 3;


        public static final String ALIGN_LEFT = "left";
        public static final String ALIGN_CENTER = "center";
        public static final String ALIGN_RIGHT = "right";

        @AttachTag("type")
        private String type;

        @AttachTag("value")
        private String value;

        @AttachTag("color")
        private String color;

        /**
         * Stored as an int bit mask. A missing key leaves 0, which means no style bits are set.
         */
        @AttachTag("flag")
        private int flag;

        @AttachTag("align")
        private String align;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getColor() {
            return color;
        }

        public String getAlign() {
            return align;
        }

        /**
         * True if any bit of the argument is set. With flag 5, hasFlag(FLAG_BOLD) gives 5 & 1 = 1,
         * which is true, and hasFlag(FLAG_ITALIC) gives 5 & 2 = 0, which is false. A combined
         * argument such as 3 is true when either bit is set, and an argument of 0 is always false.
         */
        public boolean hasFlag(int flag) {
            return (this.flag & flag) != 0;
        }
    }

    /**
     * The type field compares against these TYPE_ constants, and target and params are interpreted
     * according to that type.
     */
    public static class Action implements AttachObject {
        // url
        public static final String TYPE_URL = "url";
        // 副窗口
        public static final String TYPE_FLOAT = "float";
        // 消息窗口发言
        public static final String TYPE_MSG = "block";

        /**
         * Named for the popup card style. It sits next to the other action kinds.
         */
        public static final String TYPE_POPUP = "popup";

        @AttachTag("type")
        private String type;

        @AttachTag("target")
        private String target;

        @AttachTag("title")
        private String title;

        @AttachTag("label")
        private String label;

        /**
         * Kept as a raw string, so callers parse it themselves.
         */
        @AttachTag("params")
        private String params;

        public String getTarget() {
            return target;
        }

        public String getParams() {
            return params;
        }

        public String getType() {
            return type;
        }

        public String getLabel() {
            return label;
        }

        public String getTitle() {
            return title;
        }

    }

}
