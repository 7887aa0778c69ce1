/*
 * Shows one product-list page per tab action and fills those pages from bot notifications. The
 * constructor subscribes an observer to custom notifications at once, and the owner must call
 * registerService(false) to unsubscribe. A drawer-list notification updates the loading pages
 * whose tab id matches. A bubble-list notification is wrapped as tab data and handed to the first
 * page. All pages are built together on the first instantiateItem call and are reused after that.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.botproductlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.NotifyNotificationAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.BubbleListTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.DrawerListTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.TabListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表 ViewPager 适配器
 * Adapter for the product list ViewPager
 */
public class ProductListPagerAdapter extends PagerAdapter {

    private final Context context;
    private List<BotProductTabEntry> tabInfoEntryList = new ArrayList<>(5);
    private final List<TabListBean> actions;
    private final String emptyHint;
    /**
     * Each page gets this callback when it is built, so set it before the ViewPager first asks for
     * a page.
     */
    private BotProductDetailDoneDialog.ClickCallback clickCallback;

    public ProductListPagerAdapter(Context context, List<TabListBean> actions, String emptyHint) {
        this.context = context;
        this.actions = actions;
        this.emptyHint = emptyHint;
        registerService(true); // 订阅人机消息
    }

    public void setClickCallback(BotProductDetailDoneDialog.ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // With no pages built yet, any position triggers the build; for example, with 3 actions,
        // instantiateItem(0) creates all 3 entries and a later instantiateItem(2) finds size 3 and
        // reuses them.
        if (tabInfoEntryList.size() < position + 1) {
            for (int i = 0; i < actions.size(); i++) {
                BotProductTabEntry tabEntry =
                    new BotProductTabEntry(context, actions.get(i), clickCallback, emptyHint);
                tabInfoEntryList.add(i, tabEntry);
                // A tab whose action arrives with an empty list shows the empty view (with
                // emptyHint) instead of items.
                if (actions.get(i).getList().size() == 0) {
                    tabEntry.setVisibleEmptyView();
                }
            }
        }
        container.addView(tabInfoEntryList.get(position).getParentView());
        // The page's own view is returned as the key object, which is why isViewFromObject can
        // compare by identity.
        return tabInfoEntryList.get(position).getParentView();
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Only the view is detached; the entry stays in tabInfoEntryList so the same page is
        // re-added later.
        container.removeView(tabInfoEntryList.get(position).getParentView());
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the ViewPager rebuild all visible pages on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }


    /**
     * 订阅人机消息，展现抽屉按钮列表
     * Subscribe to messages from the bot, and show the list of buttons in the drawer
     */
    private final Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // Notifications from other session types are ignored.
            if (message.getSessionType() != com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.Ysf) {
                return;
            }
            YsfAttachmentBase attachBase = YsfAttachmentBase.parseAttachStr(message.getContent());
            if (attachBase == null) {
                return;
            }
            if (!(attachBase instanceof NotifyNotificationAttachment)) {
                return;
            }
            NotifyNotificationAttachment attachment = (NotifyNotificationAttachment)attachBase;
            if (!(attachment.getTemplate() instanceof DrawerListTemplate)
                && !(attachment.getTemplate() instanceof BubbleListTemplate)) {
                return;
            }

            if (attachment.getTemplate() instanceof DrawerListTemplate) {
                DrawerListTemplate template = (DrawerListTemplate)attachment.getTemplate();
                processReturnData(template);
            } else if (attachment.getTemplate() instanceof BubbleListTemplate) { // 来自气泡的消息
                BubbleListTemplate template = (BubbleListTemplate)attachment.getTemplate();

                TabListBean bean = new TabListBean();
                bean.setAction(template.getAction());
                bean.setList(template.getList());

                // 将接收到的气泡action作为 列表中的第一项tab 展现
                if (tabInfoEntryList.size() > 0 && tabInfoEntryList.get(0).isLoading()) {
                    tabInfoEntryList.get(0).notifyData(bean);
                }
            }
        }
    };

    /**
     * 处理列表并更新
     * Process list and update
     *
     * @param template 抽屉列表数据 objects
     */
    private void processReturnData(DrawerListTemplate template) {
        String tabId = template.getTab_id();
        TabListBean targetTabData = null;
        // 找到对应tabId的 列表数据
        List<TabListBean> list = template.getTabList();
        for (TabListBean actionBean : list) {
            // There is no break, so if several tabs share the id, the last one in tabList is used.
            if (actionBean.getTab_id().equals(tabId)) {
                targetTabData = actionBean;
            }
        }
        if (targetTabData == null) {
            return;
        }
        // 更新对应 列表view 的 数据
        for (BotProductTabEntry entry : tabInfoEntryList) {
            // 找到对应tabId的对象
            if (entry.getTabId().equals(tabId)) {
                // 处于加载更多中的 View 进行数据处理
                if (entry.isLoading()) {
                    // Pages that are not loading ignore the data, so an unrequested notification
                    // does not replace their list.
                    entry.notifyData(targetTabData);
                }
            }
        }
    }

    /**
     * 订阅（反订阅）人机消息
     * Subscribe (revert subscribe) message
     *
     * @param register 订阅 true，反订阅 false
     */
    public void registerService(boolean register) {
        // The same observer instance is passed for both subscribing and unsubscribing.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, register);
    }
}
