package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.helper.NotificationFactory;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * Stand-in for the NetEase IM kit's centred grey line for tips and team notifications (and for
 * kinds nothing is registered for).
 */
public class MsgViewHolderTip extends MsgViewHolderBase {
    private TextView text;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_tip;
    }

    @Override
    public void inflateContentView() {
        text = findViewById(R.id.message_item_tips_label);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    public void bindContentView() {
        if (message.getMsgType() == MsgTypeEnum.notification) {
            text.setText(NotificationFactory.getNotificationHelper(message.getSessionId()).getTeamNotificationText(message));
        } else if (message.getMsgType() == MsgTypeEnum.tip) {
            text.setText(message.getContent());
        } else {
            text.setText(R.string.nim_msg_unsupported);
        }
    }
}
