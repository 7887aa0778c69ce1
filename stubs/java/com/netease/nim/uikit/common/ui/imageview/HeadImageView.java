package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** Stand-in for the NetEase IM kit's round avatar of a person or a team. */
public class HeadImageView extends AppCompatImageView {
    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadBuddyAvatar(String account) {
        UserInfo u = NimUIKitImpl.getUserInfoProvider() == null ? null : NimUIKitImpl.getUserInfoProvider().getUserInfo(account);
        load(u == null ? null : u.getAvatar(), R.drawable.nim_avatar_default);
    }

    public void loadTeamIconByTeam(Team team) {
        load(team == null ? null : team.getIcon(), R.drawable.nim_avatar_group);
    }

    private void load(String url, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            setImageResource(placeholder);
            return;
        }
        Glide.with(getContext().getApplicationContext()).load(url)
                .apply(new RequestOptions().circleCrop().placeholder(placeholder).error(placeholder))
                .into(this);
    }
}
