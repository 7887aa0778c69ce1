package com.netease.nim.uikit.business.recent.holder;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.DraftHelper;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.business.recent.adapter.RecentContactAdapter;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nim.uikit.business.session.helper.NotificationFactory;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the NetEase IM kit's recent-session row: avatar, name, the last message (or the
 * draft kept in the session's "draft" extension; a team notification in words), its time and the
 * unread count.
 */
public class RecentViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecentContact> {
    public RecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, RecentContact recent, int position, boolean isScrolling) {
        HeadImageView head = holder.getView(R.id.img_head);
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            head.loadTeamIconByTeam(NimUIKit.getTeamProvider().getTeamById(recent.getContactId()));
        } else {
            head.loadBuddyAvatar(recent.getContactId());
        }
        ((TextView) holder.getView(R.id.tv_nickname)).setText(MessageHelper.getName(recent.getContactId(), recent.getSessionType()));
        String digest = digest(recent);
        Map<String, Object> ext = recent.getExtension();
        Object draft = ext == null ? null : ext.get("draft");
        if (draft instanceof String && !TextUtils.isEmpty((String) draft)) {
            digest = DraftHelper.DRAFT + draft;
        }
        SpannableString shown = MoonUtil.replaceEmoticons(holder.getConvertView().getContext(), digest);
        DraftHelper.replaceDraftForeground(digest, shown);
        ((TextView) holder.getView(R.id.tv_message)).setText(shown);
        holder.getView(R.id.img_msg_status).setVisibility(recent.getMsgStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        ((TextView) holder.getView(R.id.tv_date_time)).setText(recent.getTime() == 0 ? ""
                : new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(recent.getTime())));
        TextView unread = holder.getView(R.id.unread_number_tip);
        int n = recent.getUnreadCount();
        unread.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
        unread.setText(n > 99 ? "99+" : String.valueOf(n));
        holder.getConvertView().setOnClickListener(v -> {
            RecentContactsCallback cb = callback();
            if (cb != null) {
                cb.onItemClick(recent);
            }
        });
    }

    private String digest(RecentContact recent) {
        if (recent.getMsgType() == MsgTypeEnum.notification) {
            String text = NotificationFactory.getNotificationHelper(recent.getContactId())
                    .getTeamNotificationText(recent.getContactId(), recent.getFromAccount(), recent.getAttachment());
            return text == null ? "" : text;
        }
        if (recent.getMsgType() == MsgTypeEnum.custom || recent.getAttachment() != null) {
            RecentContactsCallback cb = callback();
            String s = cb == null ? null : cb.getDigestOfAttachment(recent, recent.getAttachment());
            if (s != null) {
                return s;
            }
        }
        return TeamMemberAitHelper.matchAit(recent.getContent());
    }

    private RecentContactsCallback callback() {
        return getAdapter() instanceof RecentContactAdapter ? ((RecentContactAdapter<?>) getAdapter()).getCallback() : null;
    }
}
