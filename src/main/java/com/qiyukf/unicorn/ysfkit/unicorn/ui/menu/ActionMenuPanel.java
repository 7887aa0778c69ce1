/*
 * Builds and refreshes a horizontal title-bar action menu inside a caller-supplied container,
 * folding extra items behind a "more" icon that opens a popup list. Callers set the customization,
 * evaluator and click listener, then push items through setMenuList or setRunUIMenuList. Each of
 * these compares the new items with the stored list, and only on a change does it run
 * MenuItem.init on each item, clear the row and rebuild the views. The stored menuItemList,
 * leftMenuItem and popupWindow carry state between refreshes. Item clicks and the fold icon both
 * report to the one listener.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.ImageLoaderKit;
import com.qiyukf.unicorn.ysfkit.unicorn.UnicornImpl;
import com.qiyukf.unicorn.ysfkit.unicorn.api.UICustomization;
import com.qiyukf.unicorn.ysfkit.unicorn.ui.evaluate.Evaluator;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ListUtils;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ScreenUtils;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method is a no-op when the constructor got a null container, because context and
 * innerContainer stay null in that case.
 */
public class ActionMenuPanel {

    private Context context;

    /**
     * Outer view owned by the caller; its visibility is toggled here and its children are replaced
     * by innerContainer.
     */
    private ViewGroup actionMenuContainer;

    private LinearLayout innerContainer;

    /**
     * Recreated by every folded build; it stays null until the first folded layout, so the fold
     * click and dismissPopupMenu both check it.
     */
    private PopupWindow popupWindow;


    private UICustomization customization;


    /**
     * Last list applied, kept only so isChanged can compare it with the next one.
     */
    private List<MenuItem> menuItemList;

    private Evaluator evaluator;

    private OnMenuItemClickListener onMenuItemClickListener;

    /**
     * Item pinned at the start of the row by setRunUIMenuList, compared on the next call to skip a
     * rebuild.
     */
    private MenuItem leftMenuItem;

    public ActionMenuPanel(ViewGroup actionMenuContainer) {
        if (actionMenuContainer != null) {
            this.actionMenuContainer = actionMenuContainer;
            this.context = actionMenuContainer.getContext();
            initView();
        }
    }

    public void setUICustomization(UICustomization customization) {
        this.customization = customization;
    }

    public void setEvaluator(Evaluator evaluator) {
        this.evaluator = evaluator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * Clears whatever the container held and installs one horizontal row with 15dp side padding,
     * which all later builds fill and empty.
     */
    private void initView() {
        innerContainer = new LinearLayout(context);
        innerContainer.setOrientation(LinearLayout.HORIZONTAL);
        innerContainer.setGravity(Gravity.CENTER_VERTICAL);
        int padding15 = ScreenUtils.dp2px(15);
        innerContainer.setPadding(padding15, 0, padding15, 0);
        actionMenuContainer.removeAllViews();
        actionMenuContainer.addView(innerContainer);
    }

    /**
     * Layout rule: fewer than 3 items are all shown inline; 3 or more show the first item inline
     * and put the rest in the popup.
     */
    public void setMenuList(List<MenuItem> menuItemList) {
        if (actionMenuContainer == null) {
            return;
        }
        if (ListUtils.isEmpty(menuItemList)) {
            actionMenuContainer.setVisibility(View.GONE);
            return;
        }

        actionMenuContainer.setVisibility(View.VISIBLE);

        // An unchanged list returns before touching any view, so the current buttons and popup
        // stay in place.
        if (!isChanged(menuItemList)) {
            return;
        }

        this.menuItemList = menuItemList;

        // Closes a popup that still shows the old items before they are replaced.
        dismissPopupMenu();

        // init must run before genMenuItem, since it fills the icon resource ids that genMenuItem
        // reads.
        for (MenuItem menuItem : this.menuItemList) {
            menuItem.init();
        }

        innerContainer.removeAllViews();

        // Example: 2 items give two inline buttons; 4 items give item 0 inline, then the fold
        // icon, and a popup holding items 1 to 3.
        if (this.menuItemList.size() < 3) {
            showNormalMenu();
        } else {
            showFoldedMenu(2);
        }


    }

    /**
     * Variant with a pinned left item: it is always inline, and then 1 further item is shown
     * inline while 2 or more all go into the popup behind the fold icon.
     */
    public void setRunUIMenuList(MenuItem leftMenuItem, List<MenuItem> menuItemList) {
        if (actionMenuContainer == null) {
            return;
        }
        if (ListUtils.isEmpty(menuItemList) && leftMenuItem == null) {
            actionMenuContainer.setVisibility(View.GONE);
            return;
        }

        actionMenuContainer.setVisibility(View.VISIBLE);

        // The skip needs both an unchanged list and a non-null left item equal to the stored one,
        // so a call with a null left item always rebuilds.
        if (!isChanged(menuItemList) && (leftMenuItem != null && leftMenuItem.equals(this.leftMenuItem))) {
            return;
        }

        innerContainer.removeAllViews();

        if (leftMenuItem != null) {
            this.leftMenuItem = leftMenuItem;
            this.leftMenuItem.init();
            // The left item gets no layout params of its own, so unlike showNormalMenu it has no
            // 10dp left margin.
            View leftMenuItemView = genMenuItem(this.leftMenuItem, false);
            innerContainer.addView(leftMenuItemView);
        }
        if (!ListUtils.isEmpty(menuItemList)) {
            this.menuItemList = menuItemList;
            for (MenuItem menuItem : this.menuItemList) {
                menuItem.init();
            }
            //折叠
            if (this.menuItemList.size() < 2) {
                showNormalMenu();
            } else {
                showFoldedMenu(1);
            }
        } else {
            // An empty list is stored as an empty ArrayList rather than the argument, so the next
            // isChanged comparison works on sizes.
            this.menuItemList = new ArrayList<>();
        }
    }

    /**
     * Each inline item gets a 10dp left margin so it is spaced from its neighbour and from the row
     * padding.
     */
    private void showNormalMenu() {
        for (int i = 0; i < menuItemList.size(); i++) {
            MenuItem menuItem = menuItemList.get(i);
            View view = genMenuItem(menuItem, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = ScreenUtils.dp2px(10);
            view.setLayoutParams(layoutParams);
            innerContainer.addView(view);
        }
    }

    /**
     * remainMenuCount 2 puts item 0 inline before the fold icon; any other value puts no item
     * inline, and initPopupMenu then places every item in the popup.
     */
    private void showFoldedMenu(int remainMenuCount) {
        if (remainMenuCount > 1) {
            // 第一个显示
            View menuItemView = genMenuItem(menuItemList.get(0), false);
            innerContainer.addView(menuItemView);
        }

        // 其余menuItem折叠
        ImageView foldView = new ImageView(context);
        foldView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        foldView.setImageResource(isDarkStyle() ? R.drawable.ysf_ic_menu_more_light : R.drawable.ysf_ic_menu_more_dark);
        // The popup opens below the row, shifted 30dp left and 10dp down, and the Activity window
        // is dimmed to half alpha until the dismiss listener restores it. The listener also gets a
        // synthetic DROP_DOWN item for every tap, even when no popup exists yet.
        foldView.setOnClickListener(view -> {
            if (popupWindow != null) {
                popupWindow.showAsDropDown(innerContainer, -ScreenUtils.dp2px(30), ScreenUtils.dp2px(10));
                setBackgroundAlpha(0.5f);
            }
            if (onMenuItemClickListener != null) {
                onMenuItemClickListener.onMenuItemClick(new MenuItem(MenuItem.MenuId.DROP_DOWN));
            }
        });

        // The fold icon is sized to the title-bar icon dimension, so it lines up with the inline
        // icons.
        int size = (int) (context.getResources().getDimension(R.dimen.ysf_title_bar_icon_size));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.leftMargin = ScreenUtils.dp2px(10);
        innerContainer.addView(foldView, layoutParams);

        initPopupMenu(menuItemList, remainMenuCount);
    }

    /**
     * 初始化折叠的mene
     */
    private void initPopupMenu(List<MenuItem> menuItemList, int remainMenuCount) {
        // Dividers of 0.5dp go only between entries. Example with 4 items and remainMenuCount 2:
        // entries 1, 2 and 3, with dividers before 2 and 3. With remainMenuCount 1 and 3 items:
        // entries 0, 1 and 2, with dividers before 1 and 2.
        LinearLayout menuPanel = new LinearLayout(context);
        menuPanel.setOrientation(LinearLayout.VERTICAL);
        menuPanel.setBackgroundResource(R.drawable.ysf_menu_panel_background);
        if (remainMenuCount > 1) {
            for (int i = 1; i < menuItemList.size(); i++) {
                MenuItem menuItem = menuItemList.get(i);
                if (i > 1) {
                    menuPanel.addView(LayoutInflater.from(context).inflate(R.layout.ysf_include_divider, menuPanel, false), ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(0.5f));
                }
                menuPanel.addView(genMenuItem(menuItem, true), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            for (int i = 0; i < menuItemList.size(); i++) {
                MenuItem menuItem = menuItemList.get(i);
                if (i > 0) {
                    menuPanel.addView(LayoutInflater.from(context).inflate(R.layout.ysf_include_divider, menuPanel, false), ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(0.5f));
                }
                menuPanel.addView(genMenuItem(menuItem, true), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ScreenUtils.dp2px(140));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(menuPanel);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable with a transparent background, so an outside touch or back press dismisses it
        // and fires the alpha restore.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(() -> setBackgroundAlpha(1.0f));
    }

    /**
     * 生成menu item
     *
     * @param folded   是否为折叠后显示
     */
    private View genMenuItem(MenuItem menuItem, boolean folded) {
        // Popup entries use the layout with a title and always take the dark icon; inline entries
        // show only an icon, light on a dark bar and dark otherwise.
        View menuView = null;
        if (folded) {
            menuView = LayoutInflater.from(context).inflate(R.layout.ysf_service_action_menu_item_folded, null);
        } else {
            menuView = LayoutInflater.from(context).inflate(R.layout.ysf_service_action_menu_item, null);
        }
        ImageView menuIconView = menuView.findViewById(R.id.ysf_action_menu_icon);
        if (folded) {
            TextView menuTitleView = menuView.findViewById(R.id.ysf_action_menu_title);
            menuTitleView.setText(menuItem.getTitle());
            if (TextUtils.isEmpty(menuItem.getIconUrl())) {
                menuIconView.setImageResource(menuItem.getDarkIconId());
            }
            setTitleTextColor(menuTitleView, R.color.ysf_title_bar_text_color_dark_selector);
            menuTitleView.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            if (TextUtils.isEmpty(menuItem.getIconUrl())) {
                if (isDarkStyle()) {
                    menuIconView.setImageResource(menuItem.getLightIconId());
                } else {
                    menuIconView.setImageResource(menuItem.getDarkIconId());
                }
            }
        }
        // When an icon URL is set, no resource icon is applied; the image is loaded from the URL
        // at title-bar icon size.
        if (!TextUtils.isEmpty(menuItem.getIconUrl())) {
            int size = (int) (context.getResources().getDimension(R.dimen.ysf_title_bar_icon_size));
            ImageLoaderKit.displayImage(menuItem.getIconUrl(), menuIconView, size, size);
        }
        ViewUtils.setEnabled(menuView, menuItem.isEnable());
        // Evaluate entries start disabled whatever their enable flag, and the view is passed with
        // the done URL to the evaluator, which is skipped when none is set.
        if (menuItem.getMenuId() == MenuItem.MenuId.EVALUATE) {
            ViewUtils.setEnabled(menuView, false);
            if (evaluator != null) {
                evaluator.addEvaluateView(menuView, menuItem.getEvaluatorDoneUrl());
            }
        }
        // The popup is dismissed before the listener runs, so a popup tap closes the list whether
        // or not a listener exists.
        menuView.setOnClickListener(view -> {
            dismissPopupMenu();
            if (onMenuItemClickListener != null) {
                onMenuItemClickListener.onMenuItemClick(menuItem);
            }
        });
        return menuView;
    }

    /**
     * The title uses the given color selector unless the global title-bar config has a non-zero
     * right text color, which then applies to every state.
     */
    private void setTitleTextColor(TextView menuTitleView, int color) {
        if (UnicornImpl.getOptions().titleBarConfig == null || (UnicornImpl.getOptions().titleBarConfig != null && UnicornImpl.getOptions().titleBarConfig.titleBarRightTextColor == 0)) {
            menuTitleView.setTextColor(context.getResources().getColorStateList(color));
        } else {
            menuTitleView.setTextColor(UnicornImpl.getOptions().titleBarConfig.titleBarRightTextColor);
        }
    }

    /**
     * Returns true when either list is null, the sizes differ or any pair at the same index is
     * unequal. Equality is MenuItem.equals, which checks only id and enable flag, so a changed
     * title or icon URL alone does not count as a change.
     */
    private boolean isChanged(List<MenuItem> menuItemList) {
        boolean isChanged = true;
        if (this.menuItemList != null && menuItemList != null) {
            //大小不相等
            if (this.menuItemList.size() != menuItemList.size()) {
                return isChanged;
            }

            for (int i = 0; i < this.menuItemList.size(); i++) {
                MenuItem oldMenuItem = this.menuItemList.get(i);
                MenuItem newMenuItem = menuItemList.get(i);
                if (!oldMenuItem.equals(newMenuItem)) {
                    return isChanged;
                }
            }

            isChanged = false;
        }
        return isChanged;
    }


    private void dismissPopupMenu() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Dims or restores the whole window; it does nothing when the container's context is not an
     * Activity.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = bgAlpha;
            window.setAttributes(lp);
        }
    }

    private boolean isDarkStyle() {
        // 1: dark title bar style
        return customization != null && customization.titleBarStyle == 1;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem menuItem);
    }


}
