/*
 * Binds one pinned-conversation row. convert first looks up the views, then refresh fills them.
 * refresh decides the notice flag from the team's mute setting for type 2 or the friend notify
 * setting otherwise. It then loads the avatar, sets the width-capped name and shows either the
 * numeric unread badge or the muted badge. View fields and notice are overwritten on each bind.
 */
package com.netease.nim.uikit.business.recent.holder;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.galdarix.dcmsdk.data.model.StickTopBean;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.adapter.RecentContactAdapter;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.IMClientUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 置顶会话 item 布局
 */
public class StickTopViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, StickTopBean> {

    /**
     * Static, so it is computed once on the first updateNickLabel call and shared by every
     * instance.
     */
    private static Integer labelWidth;
    /**
     * 头像
     **/
    protected HeadImageView imgHead;
    protected TextView tvNickname;
    /**
     * 未读
     **/
    protected TextView tvUnread;
    protected TextView tvUnreadNotice;
    // 最近一次未读消息条数
    private int lastUnreadCount = 0;
    /**
     * True selects the numeric unread badge and false the muted badge. If a group's team lookup
     * returns null, the value from the previous bind is kept.
     */
    private boolean notice = true;

    public StickTopViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, StickTopBean data, int position, boolean isScrolling) {
        // inflate must run first because refresh writes into the views it looks up.
        inflate(holder, data);
        refresh(holder, data, position);
    }


    public void inflate(BaseViewHolder holder, StickTopBean data) {
        imgHead = holder.getView(R.id.img_head);
        tvNickname = holder.getView(R.id.tv_nickname);
        tvUnread = holder.getView(R.id.unread_number_tip);
        tvUnreadNotice = holder.getView(R.id.unread_number_tip_notice);
        // Registers the unread badge for the adapter's child-click callback, so taps on it are
        // reported separately from row taps.
        holder.addOnClickListener(R.id.unread_number_tip);
    }

    public void refresh(BaseViewHolder holder, StickTopBean data, int position) {
        lastUnreadCount = data.getUnreadCount();
        // 类型 2 为群会话
        if (data.getType() == 2) {
            Team team = NimUIKit.getTeamProvider().getTeamById(data.getSessionId());
            if (team != null) {
                // Only the Mute notify type turns notice off; every other type keeps the badge
                // numeric.
                notice = team.getMessageNotifyType() != TeamMessageNotifyTypeEnum.Mute;
            }
        } else {
            notice = IMClientUtil.getService(FriendService.class).isNeedMessageNotify(data.getSessionId());
        }
        loadPortrait(data);
        updateNickLabel(data.getConversationName());
        updateNewIndicator(data);
    }

    private void updatePadding(BaseViewHolder holder, int position) {
        // Only the row at the last adapter position gets 11dp of bottom padding.
        if (position == getAdapter().getItemCount() - 1) {
            // bottom padding
            View convertView = holder.getConvertView();
            convertView.setPadding(0, 0, 0, SizeUtils.dp2px(11));
        }
    }

    protected void loadPortrait(StickTopBean data) {
        if (data.getType() == 2) {
            Team team = NimUIKit.getTeamProvider().getTeamById(data.getSessionId());
            imgHead.loadTeamIconByTeam(team);
        } else {
            imgHead.loadBuddyAvatar(data.getSessionId());
        }
    }

    private void updateNewIndicator(StickTopBean data) {
        int c = data.getUnreadCount();
        // With a count above zero, exactly one of the two badges is visible, chosen by notice. At
        // zero, both are hidden.
        tvUnread.setVisibility(c > 0 && notice ? View.VISIBLE : View.GONE);
        tvUnread.setText(unreadCountShowRule(c));
        tvUnreadNotice.setVisibility(c > 0 && !notice ? View.VISIBLE : View.GONE);
    }

    protected void updateNickLabel(String nick) {
        if (labelWidth == null) {
            // Screen width minus 120dp; for example, 1080px at density 3 gives 1080 - 360 = 720px.
            labelWidth = ScreenUtil.screenWidth - ScreenUtil.dip2px(120);
        }
        // A non-positive result leaves the TextView's max width unchanged.
        if (labelWidth > 0) {
            tvNickname.setMaxWidth(labelWidth);
        }
        tvNickname.setText(nick);
    }

    protected String unreadCountShowRule(int unread) {
        // For example, 100 shows "99+" while 99 shows "99".
        if (unread > 99) {
            return "99+";
        }
        return String.valueOf(unread);
    }

    protected RecentContactsCallback getCallback() {
        // Assumes the owning adapter is a RecentContactAdapter; any other adapter fails the cast.
        return ((RecentContactAdapter) getAdapter()).getCallback();
    }
}
