/*
 * Renders one row of a blocked-user list and routes its taps to the owning adapter. The row layout
 * is inflated and its avatar, account label and remove button are looked up once in inflate;
 * refresh then fills them from a NimUserInfo item. Both a tap on the whole row and a tap on the
 * remove button go to the BlackListAdapter's event listener, passing the user bound last.
 */
package com.galdarix.haibian.nimusage.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdarix.haibian.R;
import com.galdarix.haibian.nimusage.activity.BlackListAdapter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class BlackListViewHolder extends TViewHolder {

    private HeadImageView headImageView;
    private TextView accountText;
    private Button removeBtn;
    private UserInfo user;

    @Override
    protected int getResId() {
        return R.layout.black_list_item;
    }

    @Override
    protected void inflate() {
        headImageView = (HeadImageView) findView(R.id.head_image);
        accountText = (TextView) findView(R.id.account);
        removeBtn = (Button) findView(R.id.remove);
    }

    @Override
    protected void refresh(Object item) {
        // The item must be a NimUserInfo or this cast throws; the field is reassigned on every
        // refresh, so the listeners below report the user bound most recently.
        user = (NimUserInfo) item;
        accountText.setText(UserInfoHelper.getUserDisplayName(user.getAccount()));
        headImageView.loadBuddyAvatar(user.getAccount());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAdapter().getEventListener().onItemClick(user);
            }
        });
        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAdapter().getEventListener().onRemove(user);
            }
        });
    }

    @Override
    protected final BlackListAdapter getAdapter() {
        return (BlackListAdapter) adapter;
    }
}
