/*
 * Shows the mention targets passed in through the launching Intent and lets the user remove
 * entries. getData runs before init, so the adapter is built from the received list rather than
 * the empty default. Each removal edits datas, refreshes the list and sets hasRemove. On back, a
 * result is sent only if something was removed.
 */
package com.netease.nim.uikit.business.ait.selector.model;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.dcmsdk.data.model.MemberBean;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.ait.selector.adapter.AitSelectedAdapter;
import com.netease.nim.uikit.common.activity.UI;

import java.util.ArrayList;
import java.util.List;

/**
 * 选中 @ 的人的列表
 */
public class AitSelectedUserActivity extends UI {

    private ImageView ivBack;
    private RecyclerView rvUserList;
    private List<MemberBean> datas = new ArrayList<>();
    private AitSelectedAdapter adapter;
    /**
     * Set by any removal; onBackPressed uses it to choose between returning a result and a plain
     * back.
     */
    private boolean hasRemove = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ait_selected_user);
        getData();
        init();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // The key string is used exactly as written and must match the sender's key. With no
        // Intent or no extras, the empty default list stays.
        datas = (List<MemberBean>) bundle.getSerializable("selecredUsers");
    }

    private void init() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> onBackPressed());
        rvUserList = findViewById(R.id.rv_user_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvUserList.setLayoutManager(layoutManager);
        adapter = new AitSelectedAdapter(this, datas);
        adapter.setOnRemoveClickListener(this::removeMemberBean);
        rvUserList.setAdapter(adapter);
    }

    /**
     * 移除点击需要移除的元素
     *
     * @param position 位置
     */
    @SuppressLint("NotifyDataSetChanged")
    private void removeMemberBean(int position) {
        // The position comes from the adapter's remove click and indexes datas directly.
        datas.remove(position);
        adapter.notifyDataSetChanged();
        hasRemove = true;
    }

    /**
     * 有移除时，把剩余成员的 accid 作为结果返回
     */
    @Override
    public void onBackPressed() {
        // With no removal, no result is set, so the caller receives its default cancelled result.
        if (hasRemove) {
            ArrayList<String> accids = new ArrayList<>();
            // For example, if A, B and C arrive and B is removed, the result holds the accids of A
            // and C in that order.
            for (MemberBean memberBean : datas) {
                accids.add(memberBean.getAccid());
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("data", accids);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
