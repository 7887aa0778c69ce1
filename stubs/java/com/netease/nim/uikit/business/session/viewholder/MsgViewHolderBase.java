package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the NetEase IM kit's chat-row frame. One is made per row view: it lays out time,
 * avatar, sender name, the bubble with the kind's own content (getContentResId / inflateContentView
 * / bindContentView), the failed/cancel button, the sending spinner and the read state. Middle
 * items (tips) are centred without avatar.
 */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected View view;
    protected Context context;
    protected IMMessage message;
    protected View alertButton;
    protected ProgressBar progressBar;
    protected TextView ackMsgTextView;
    protected LinearLayout contentContainerWithReplyTip;
    protected FrameLayout contentContainer;
    protected TextView timeTextView;
    protected TextView nameTextView;
    protected HeadImageView avatarLeft;
    protected HeadImageView avatarRight;
    private View frame;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    public abstract int getContentResId();

    public abstract void inflateContentView();

    public abstract void bindContentView();

    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isAvatarClickable() {
        return true;
    }

    public void onItemClick() {
    }

    /** True when the kind handled the long press itself (no message menu then). */
    protected boolean onItemLongClick() {
        return false;
    }

    /** A tap on the button shown while sending. */
    public void onCancelClick() {
    }

    protected void bindHolder(BaseViewHolder holder) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /** Shows this picture instead of the sender's avatar (a notice from an app). */
    protected void changeLeftHeadImageView(String url) {
        Glide.with(context).load(url).apply(new RequestOptions().circleCrop()).into(avatarLeft);
    }

    /** Shows this name instead of the sender's. */
    protected void changeLeftHeadName(String name) {
        nameTextView.setVisibility(View.VISIBLE);
        nameTextView.setText(name);
    }

    protected MsgAdapter getMsgAdapter() {
        return (MsgAdapter) adapter;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        message = data;
        // Here the frame and the kind's content are inflated, and inflateContentView runs, only
        // when the holder meets a new row view. The kit's base runs inflateContentView on every
        // convert, so work a kind does there is not repeated here for the same row.
        if (frame != holder.getConvertView()) {
            frame = holder.getConvertView();
            inflate(frame);
        }
        bindFrame(position);
        bindContentView();
        bindHolder(holder);
    }

    private void inflate(View root) {
        context = root.getContext();
        timeTextView = root.findViewById(R.id.message_item_time);
        nameTextView = root.findViewById(R.id.message_item_nickname);
        avatarLeft = root.findViewById(R.id.message_item_portrait_left);
        avatarRight = root.findViewById(R.id.message_item_portrait_right);
        alertButton = root.findViewById(R.id.message_item_alert);
        progressBar = root.findViewById(R.id.message_item_progress);
        ackMsgTextView = root.findViewById(R.id.message_item_ack);
        contentContainerWithReplyTip = root.findViewById(R.id.message_item_bubble);
        contentContainer = root.findViewById(R.id.message_item_content);
        // With attachToRoot true, the inflater returns contentContainer itself. So view, and
        // findViewById with it, reaches only the kind's content and not the frame. In the kit,
        // view is the whole row, so findViewById also finds the frame's views.
        view = LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        inflateContentView();
        View.OnClickListener click = v -> onItemClick();
        contentContainer.setOnClickListener(click);
        contentContainer.setOnLongClickListener(v -> {
            if (onItemLongClick()) {
                return true;
            }
            MsgAdapter.ViewHolderEventListener l = getMsgAdapter().getEventListener();
            return l != null && l.onViewHolderLongClick(contentContainer, message);
        });
        alertButton.setOnClickListener(v -> {
            if (message.getStatus() == MsgStatusEnum.sending) {
                onCancelClick();
            } else if (getMsgAdapter().getEventListener() != null) {
                getMsgAdapter().getEventListener().onFailedBtnClick(message);
            }
        });
    }

    private void bindFrame(int position) {
        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();
        IMMessage previous = position > 0 ? (IMMessage) adapter.getItem(position - 1) : null;
        // Each row decides on its own: it shows the time when it is first or more than five
        // minutes (5 * 60 * 1000 ms) after the row above. The kit asks the adapter whether this
        // message is among the timed items its panel keeps.
        boolean showTime = previous == null || message.getTime() - previous.getTime() > 5 * 60 * 1000;
        timeTextView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        timeTextView.setText(new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(new Date(message.getTime())));
        avatarLeft.setVisibility(!middle && received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(!middle && !received ? View.VISIBLE : View.GONE);
        HeadImageView avatar = received ? avatarLeft : avatarRight;
        if (!middle) {
            avatar.loadBuddyAvatar(message.getFromAccount());
            avatar.setOnClickListener(isAvatarClickable() && NimUIKitImpl.getToAppPageHelper() != null
                    ? v -> NimUIKitImpl.getToAppPageHelper().toUserInfo(context, message.getFromAccount()) : null);
        }
        boolean showName = !middle && received && message.getSessionType() == SessionTypeEnum.Team;
        nameTextView.setVisibility(showName ? View.VISIBLE : View.GONE);
        if (showName) {
            nameTextView.setText(UserInfoHelper.getUserDisplayName(message.getFromAccount()));
        }
        LinearLayout body = (LinearLayout) contentContainerWithReplyTip.getParent();
        body.setGravity(middle ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END);
        ((LinearLayout) body.getParent()).setGravity(middle ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END);
        contentContainerWithReplyTip.setBackgroundResource(middle ? 0
                : received ? R.drawable.nim_message_bubble_left : R.drawable.nim_message_bubble_right);
        boolean out = !received && !middle;
        progressBar.setVisibility(out && message.getStatus() == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alertButton.setVisibility(out && message.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        bindAck(out);
    }

    /** For sent messages: read / unread, or the number of team members who haven't read it yet. */
    private void bindAck(boolean out) {
        ackMsgTextView.setTextColor(0xFF999999);
        if (!out || message.getStatus() != MsgStatusEnum.success) {
            ackMsgTextView.setVisibility(View.GONE);
            return;
        }
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            ackMsgTextView.setVisibility(View.VISIBLE);
            // Every sent P2P message that succeeded shows read or unread here. The kit shows its
            // read label only on the latest message the peer has read.
            ackMsgTextView.setText(message.isRemoteRead() ? R.string.nim_msg_read : R.string.nim_msg_unread);
        } else if (message.needMsgAck()) {
            ackMsgTextView.setVisibility(View.VISIBLE);
            int unread = message.getTeamMsgUnAckCount();
            ackMsgTextView.setText(unread == 0 ? context.getString(R.string.nim_msg_all_read)
                    : context.getString(R.string.nim_msg_team_unread, unread));
        } else {
            ackMsgTextView.setVisibility(View.GONE);
        }
    }
}
