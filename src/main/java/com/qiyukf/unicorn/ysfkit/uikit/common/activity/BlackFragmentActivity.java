/*
 * Variant of the base activity whose title bar always gets a black background with a white back
 * arrow and title, replacing the UICustomization styling entirely.
 */
package com.qiyukf.unicorn.ysfkit.uikit.common.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.unicorn.ysfkit.R;

/**
 * 标题栏为黑色底，白色文字
 * */
public abstract class BlackFragmentActivity extends BaseFragmentActivity {

    @Override
    protected void configTitleBarUI() {
        // Reached from setupTitleBar only when a title bar exists, so titleBar is already set
        // here.
        titleBar.setBackgroundResource(R.drawable.ysf_title_bar_bg_black);

        ImageView backView = findViewById(R.id.ysf_title_bar_back_view);
        TextView titleView = findViewById(R.id.ysf_title_bar_title);
        backView.setImageResource(R.drawable.ysf_title_bar_back_icon_white);
        titleView.setTextColor(Color.WHITE);
    }
}
