package com.qiyukf.unicorn.ysfkit.uikit.session.module.input;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qiyukf.unicorn.ysfkit.unicorn.api.customization.action.BaseAction;

import java.util.List;

/** Stand-in for the customer-service kit's action panel pages: eight actions a page in four columns; a tap runs it. */
public class ActionsPagerAdapter extends PagerAdapter {
    private static final int PAGE = 8;
    private final ViewPager viewPager;
    private final List<BaseAction> actions;

    public ActionsPagerAdapter(ViewPager viewPager, List<BaseAction> actions) {
        this.viewPager = viewPager;
        this.actions = actions;
    }

    @Override
    public int getCount() {
        return (actions.size() + PAGE - 1) / PAGE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final List<BaseAction> page = actions.subList(position * PAGE, Math.min(actions.size(), (position + 1) * PAGE));
        GridView grid = new GridView(viewPager.getContext());
        grid.setNumColumns(4);
        grid.setAdapter(new ActionsGridviewAdapter(viewPager.getContext(), page));
        grid.setOnItemClickListener((parent, view, i, id) -> page.get(i).onClick());
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
