/*
 * Describes one title-bar menu action: its id, optional icon URL, enable flag, extra data and
 * title. init resolves the drawable ids for dark and light use from the id and the global
 * TitleBarConfig. equals compares only id and enable flag, which is what the panel uses to decide
 * whether to rebuild.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.menu;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.unicorn.UnicornImpl;
import com.qiyukf.unicorn.ysfkit.unicorn.api.customization.title_bar.TitleBarConfig;

public class MenuItem {

    public enum MenuId {
        /**
         * 折叠的menu
         */
        DROP_DOWN,
        /**
         * 店铺入口
         */
        SHOP_ENTRANCE,
        /**
         * 转人工
         */
        SWITCH_HUMAN,
        /**
         * 评价
         */
        EVALUATE,
        /**
         * 关闭
         */
        CLOSE,
        /**
         * 自定义的
         */
        CUSTOM,
        /**
         * 打开链接
         */
        ACTION_OPEN_LINK,
    }

    private MenuId menuId;

    private String iconUrl;

    /**
     * Zero until init runs, and it stays zero for CUSTOM and ACTION_OPEN_LINK, which depend on
     * iconUrl instead. The panel uses it in the popup and on a light bar.
     */
    private int darkIconId;

    /**
     * Used for inline icons on a dark title bar.
     */
    private int lightIconId;

    private boolean enable;

    private String menuData;

    private String title;

    /**
     * Never set by a constructor; only setEvaluatorDoneUrl fills it, and it is passed with
     * evaluate entries to the evaluator.
     */
    private String evaluatorDoneUrl;

    /**
     * Short form: enabled, with no icon URL, data or title.
     */
    public MenuItem(final MenuId menuId) {
        this(menuId, true);
    }

    public MenuItem(final MenuId menuId, final boolean enable) {
        this(menuId, null, enable, null);
    }

    public MenuItem(final MenuId menuId, final String iconUrl, boolean enable, String title) {
        this(menuId, iconUrl, enable, null, title);
    }

    public MenuItem(final MenuId menuId, final String iconUrl, boolean enable, String menuData, String title) {
        this.menuId = menuId;
        this.iconUrl = iconUrl;
        this.enable = enable;
        this.menuData = menuData;
        this.title = title;
    }

    /**
     * Reads the global options on each call, so a later config change takes effect when the panel
     * rebuilds. A non-zero custom resource replaces both icons with the same drawable; zero or a
     * missing config keeps the bundled pair.
     */
    public void init() {
        TitleBarConfig titleBarConfig = UnicornImpl.getOptions().titleBarConfig;

        switch (menuId) {
            case CUSTOM:
            case ACTION_OPEN_LINK:
                break;
            case SHOP_ENTRANCE:
                darkIconId = R.drawable.ysf_default_shop_logo_dark1;
                lightIconId = R.drawable.ysf_default_shop_logo_light;
                break;
            case SWITCH_HUMAN:
                if (titleBarConfig == null || (titleBarConfig != null && titleBarConfig.titleBarRightHumanBtnBack == 0)) {//使用默认的
                    darkIconId = R.drawable.ysf_human_service_dark1;
                    lightIconId = R.drawable.ysf_human_service_light;
                } else {//使用自定义的
                    darkIconId = titleBarConfig.titleBarRightHumanBtnBack;
                    lightIconId = titleBarConfig.titleBarRightHumanBtnBack;
                }
                break;
            case EVALUATE:
                if (titleBarConfig == null || (titleBarConfig != null && titleBarConfig.titleBarRightEvaluatorBtnBack == 0)) {//使用默认的
                    darkIconId = R.drawable.ysf_evaluation_star_level_list_dark;
                    lightIconId = R.drawable.ysf_evaluation_star_level_list_light;
                } else {//使用自定义的
                    darkIconId = titleBarConfig.titleBarRightEvaluatorBtnBack;
                    lightIconId = titleBarConfig.titleBarRightEvaluatorBtnBack;
                }
                break;
            case CLOSE:
                if (titleBarConfig == null || (titleBarConfig != null && titleBarConfig.titleBarRightQuitBtnBack == 0)) {//使用默认的
                    darkIconId = R.drawable.ysf_ic_menu_close_dark_selector;
                    lightIconId = R.drawable.ysf_ic_menu_close_light_selector;
                } else {//使用自定义的
                    darkIconId = titleBarConfig.titleBarRightQuitBtnBack;
                    lightIconId = titleBarConfig.titleBarRightQuitBtnBack;
                }
                break;
        }
    }

    /**
     * Example: two enabled SWITCH_HUMAN items with different titles are equal, while an enabled
     * and a disabled CLOSE item are not.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof MenuItem)) {
            return false;
        }
        MenuItem menuItem = (MenuItem) object;
        return this.menuId == menuItem.menuId
                && this.enable == menuItem.enable;
    }

    public MenuId getMenuId() {
        return menuId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getDarkIconId() {
        return darkIconId;
    }

    public int getLightIconId() {
        return lightIconId;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getMenuData() {
        return menuData;
    }

    public String getTitle() {
        return title;
    }

    public String getEvaluatorDoneUrl() {
        return evaluatorDoneUrl;
    }

    public void setEvaluatorDoneUrl(String evaluatorDoneUrl) {
        this.evaluatorDoneUrl = evaluatorDoneUrl;
    }
}
