package com.qiyukf.unicorn.ysfkit.unicorn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.common.activity.BaseFragmentActivity;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.NotifyNotificationAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.RequestNotificationAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.CardDetailTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.CardPopupTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.session.SessionHelper;
import com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder.bot.CardRender;

import java.util.List;

/**
 * Stand-in for the customer-service kit's card popup screen: asks the bot for the "pair" card of the
 * tapped action, and shows its rows (left and right item each) when the reply comes.
 */
public class CardPopupActivity extends BaseFragmentActivity {
    private LinearLayout container;

    private final Observer<CustomNotification> observer = notification -> {
        if (notification.getSessionType() != SessionTypeEnum.Ysf) {
            return;
        }
        YsfAttachmentBase a = YsfAttachmentBase.parseAttachStr(notification.getContent());
        if (a instanceof NotifyNotificationAttachment
                && ((NotifyNotificationAttachment) a).getTemplate() instanceof CardPopupTemplate) {
            show((CardPopupTemplate) ((NotifyNotificationAttachment) a).getTemplate());
        }
    };

    public static void start(Context context, String sessionId, String target, String params) {
        context.startActivity(new Intent(context, CardPopupActivity.class)
                .putExtra("session_id", sessionId).putExtra("target", target).putExtra("params", params));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ysf_activity_card_popup);
        container = findViewById(R.id.ysf_card_popup_container);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer, true);
        RequestNotificationAttachment request = new RequestNotificationAttachment();
        request.setTarget(getIntent().getStringExtra("target"));
        request.setParams(getIntent().getStringExtra("params"));
        request.setTemplateId("pair");
        SessionHelper.sendCustomNotification(request, getIntent().getStringExtra("session_id"), false);
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer, false);
        super.onDestroy();
    }

    private void show(CardPopupTemplate template) {
        setTitle(template.getLabel());
        container.removeAllViews();
        if (template.getList() == null) {
            return;
        }
        for (List<CardDetailTemplate.Detail.DetailItem> row : template.getList()) {
            LinearLayout line = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ysf_message_item_card_layout, container, false);
            for (CardDetailTemplate.Detail.DetailItem item : row) {
                for (com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.CardTemplate.CardItem cardItem : item.getCardItems()) {
                    if (cardItem != null) {
                        CardRender.render(cardItem, line, 2, false);
                    }
                }
            }
            container.addView(line);
        }
    }
}
