/*
 * Detail-view card template under id "detail_view". It reuses CardTemplate.Group for the thumbnail
 * and CardTemplate.CardItem for each cell. The detail list is a list of rows, and each row holds
 * DetailItem pairs, each with a left and a right card item.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification;

import com.netease.nimlib.ysf.attach.AttachObject;
import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.notification.BotNotifyTemplateBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.TmpId;

import java.util.List;

/**
 * 卡片详情
 */
@TmpId("detail_view")
public class CardDetailTemplate extends BotNotifyTemplateBase {

    @AttachTag("detail")
    private Detail detail;
    /**
     * Bound from "thumbnail" with the same shape as a CardTemplate group, so the same item types
     * apply.
     */
    @AttachTag("thumbnail")
    private CardTemplate.Group thumbnail;

    public CardTemplate.Group getThumbnail() {
        return thumbnail;
    }
    public Detail getDetail() {
        return detail;
    }

    /**
     * Also used by CardPopupTemplate for its rows.
     */
    public static class Detail implements AttachObject {

        @AttachTag("label")
        private String label;

        /**
         * The outer list holds rows and the inner list holds the DetailItems in a row.
         */
        @AttachTag("list")
        private List<List<DetailItem>> list;

        public String getLabel() {
            return label;
        }

        public List<List<DetailItem>> getList() {
            return list;
        }

        /**
         * A left/right pair within a row. Either side may be null if its key is absent.
         */
        public static class DetailItem implements AttachObject {

            @AttachTag("left")
            private CardTemplate.CardItem left;
            @AttachTag("right")
            private CardTemplate.CardItem right;

            /**
             * Always returns a two-element array, with left at index 0 and right at index 1. A
             * missing side shows up as a null element, not as a shorter array.
             */
            public CardTemplate.CardItem[] getCardItems() {
                return new CardTemplate.CardItem[]{left, right};
            }
        }

    }

}
