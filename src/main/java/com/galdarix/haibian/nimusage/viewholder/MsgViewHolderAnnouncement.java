/*
 * Shows a team announcement message in the chat list. The text comes from the message's
 * AnnounceAttachment, and MoonUtil renders any expressions in it. Tapping the message item or its
 * content area opens TeamAnnouncementActivity for the message's session. Clicks on the avatar are
 * disabled, and long presses are reported as handled.
 */
package com.galdarix.haibian.nimusage.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdarix.haibian.R;
import com.galdarix.haibian.nimusage.session.AnnounceAttachment;
import com.galdarix.haibian.ui.team.TeamAnnouncementActivity;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.TextViewSpanClickableMovementMethod;

/**
 * 群公告消息
 * */
public class MsgViewHolderAnnouncement extends MsgViewHolderBase {

    protected TextView announceTextView;
    protected View contentAnnounce;

    public MsgViewHolderAnnouncement(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        contentAnnounce = view.findViewById(R.id.layout_content);
        announceTextView = (TextView) view.findViewById(R.id.message_item);
    }

    @Override
    public void onItemClick() {
        startAnnounceActivity();
    }

    @Override
    protected boolean isAvatarClickable() {
        return false;
    }

    @Override
    protected boolean onItemLongClick() {
        // Returning true tells the base holder the long press was consumed.
        return true;
    }

    @Override
    public void bindContentView() {
        // The listener is set on every bind because the holder is reused for other announcement
        // messages.
        contentAnnounce.setOnClickListener(v -> startAnnounceActivity());

        // The attachment must be an AnnounceAttachment; a missing attachment fails on the
        // contentMsg read below.
        AnnounceAttachment attachment = (AnnounceAttachment) message.getAttachment();

        MoonUtil.identifyExpression(context, announceTextView, attachment.contentMsg, 0, message, getMsgAdapter().getToAppPageHelper());

        // 在TextView设置Movement方法
        announceTextView.setMovementMethod(TextViewSpanClickableMovementMethod.getInstance());
    }

    private void startAnnounceActivity() {
        Intent intent = new Intent(context, TeamAnnouncementActivity.class);
        // The session id is passed under the "accid" extra key.
        intent.putExtra("accid", message.getSessionId());
        context.startActivity(intent);
    }

    @Override
    public int getContentResId() {
        return com.netease.nim.uikit.R.layout.nim_message_item_announce;
    }
}
