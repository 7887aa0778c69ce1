/*
 * Wires a view pager of action pages to a row of dot indicators inside the given bottom layout.
 * init builds the pager adapter from the action list, installs a page listener, and draws the dots
 * from the adapter's page count. Each page change rebuilds the whole dot row with the new page
 * highlighted. Call init again whenever the action list changes, because the page count is
 * captured only at that point.
 */
package com.qiyukf.unicorn.ysfkit.uikit.session.module.input;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.unicorn.api.customization.action.BaseAction;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ScreenUtils;

import java.util.List;

public class ActionsPanel {

    public static void init(View actionPanelBottomLayout, List<BaseAction> actions) {
        ViewPager viewPager = (ViewPager) actionPanelBottomLayout.findViewById(R.id.viewPager);
        ViewGroup actionIndcatorView = (ViewGroup) actionPanelBottomLayout.findViewById(R.id.actions_page_indicator);
        ActionsPagerAdapter adapter = new ActionsPagerAdapter(viewPager, actions);
        viewPager.setAdapter(adapter);
        // The count is read once and captured by the listener, so a later change to the list needs
        // a fresh init to update the dots.
        initPageListener(actionIndcatorView, adapter.getCount(), viewPager);
        adapter.notifyDataSetChanged();
    }

    // 切换页面，指示器一起变化
    private static void initPageListener(final ViewGroup actionIndcatorView, final int count, final ViewPager viewPager) {
        // setOnPageChangeListener keeps a single listener, so each init replaces the one installed
        // by the previous call.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndicator(actionIndcatorView, count, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Draws the dots once right away, marking page 0, because onPageSelected does not fire for
        // the starting page.
        setIndicator(actionIndcatorView, count, 0);
    }

    private static void setIndicator(ViewGroup actionIndcatorView, int pagerSize, int currentitem) {
        // With zero or one page, the indicator row is cleared and no dots are drawn.
        if (pagerSize <= 1) {
            actionIndcatorView.removeAllViews();
            return;
        }
        actionIndcatorView.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 2dp margin on each side leaves 4dp between neighbouring dots.
        params.setMargins(ScreenUtils.dp2px(2), 0, ScreenUtils.dp2px(2), 0);

        // Example: with pagerSize 3 and currentitem 1, the row becomes unselected, selected,
        // unselected.
        for (int i = 0; i < pagerSize; i++) {
            ImageView imageView = new ImageView(actionIndcatorView.getContext());
            // Each dot's id is its page index.
            imageView.setId(i);
            if (i == currentitem) {
                imageView.setBackgroundResource(R.drawable.ysf_moon_page_selected);
            } else {
                imageView.setBackgroundResource(R.drawable.ysf_moon_page_unselected);
            }
            actionIndcatorView.addView(imageView, params);
        }
    }
}
