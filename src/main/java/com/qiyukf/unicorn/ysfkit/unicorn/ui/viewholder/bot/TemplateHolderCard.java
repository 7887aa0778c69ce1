/*
 * Shows a bot card-template message as a list of card groups with an optional footer action, and
 * can open a bottom popup that lists the same groups with pull-up loading of more. bindContent
 * fills the inline list from the message attachment. onActionFloat builds the popup, and
 * initPopupView seeds a second adapter with the same groups. onLoadMore sends a request
 * notification, and its reply arrives through notificationObserver, which appends groups only
 * while the loading flag is set. The observer is registered when the popup opens and removed, with
 * loading cleared, when it is dismissed.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder.bot;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.NotifyNotificationAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.RequestNotificationAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.CardTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.session.SessionHelper;
import com.qiyukf.unicorn.ysfkit.unicorn.session.SessionManager;
import com.qiyukf.unicorn.ysfkit.unicorn.ui.activity.CardPopupActivity;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ScreenUtils;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ToastUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ViewUtils;
import com.qiyukf.unicorn.ysfkit.unicorn.widget.pulltorefresh.PullToRefreshLayout;
import com.qiyukf.unicorn.ysfkit.unicorn.widget.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * card卡片模板
 */

public class TemplateHolderCard extends TemplateHolderBase implements
    View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, PullToRefreshLayout.OnRefreshListener {

    private TextView tvLabel;

    private ListView lvCard;

    private PopupWindow popupWindow;
    private View vPlaceholder;
    private View vCloseWindow;

    private PullToRefreshLayout ptrLayout;
    private PullableListView plvCard;

    /**
     * Set to true only after a load-more request is sent successfully. The observer drops every
     * notification while it is false, so an unrequested card reply never changes the popup list.
     */
    private boolean loading;

    private CardTemplate cardTemplate;

    /**
     * Target and params for the next load-more request. They are seeded from the card's own action
     * when the popup opens and then replaced by the action in each reply, so every request uses
     * the action from the latest page received.
     */
    private String ptrTarget;
    private String ptrParams;

    /**
     * Filters incoming custom notifications down to Ysf-session NotifyNotificationAttachment
     * replies that carry a CardTemplate. It handles only the first matching reply after each
     * successful request.
     */
    private Observer<CustomNotification> notificationObserver = (Observer<CustomNotification>) notification -> {
        if (!loading) {
            return;
        }
        if (notification.getSessionType() != SessionTypeEnum.Ysf) {
            return;
        }
        YsfAttachmentBase attachment = YsfAttachmentBase.parseAttachStr(notification.getContent());
        if (attachment == null) {
            return;
        }
        if (!(attachment instanceof NotifyNotificationAttachment)) {
            return;
        }
        NotifyNotificationAttachment notifyNotificationAttachment = (NotifyNotificationAttachment) attachment;
        if (!(notifyNotificationAttachment.getTemplate() instanceof CardTemplate)) {
            return;
        }
        // Clearing the flag before looking at the content makes a second matching notification for
        // the same request return early, so groups are not appended twice.
        loading = false;
        CardTemplate cardTemplate = (CardTemplate) notifyNotificationAttachment.getTemplate();
        // A reply with no action or no groups ends paging. Pull-up is disabled and loading
        // finishes with state 2 instead of the 0 used after a normal page.
        if (cardTemplate.getAction() == null || cardTemplate.getGroupList().isEmpty()) {
            plvCard.setEnable(false, false);
            ptrLayout.loadMoreFinish(2);
            return;
        }
        ptrTarget = cardTemplate.getAction().getTarget();
        ptrParams = cardTemplate.getAction().getParams();
        // The new groups are appended to what the popup already shows, not swapped in.
        TemplateHolderCard.this.ptrAdapter.addDataList(cardTemplate.getGroupList());
        TemplateHolderCard.this.ptrAdapter.notifyDataSetChanged();
        ptrLayout.loadMoreFinish(0);
    };

    private TextView tvAction;
    private View actionContainer;

    /**
     * The inline list uses thumb set to true and the popup list uses thumb set to false. The flag
     * is passed down to CardRender for every item.
     */
    private CardAdapter cardAdapter;
    private CardAdapter ptrAdapter;

    private static class CardAdapter extends BaseAdapter {

        private List<CardTemplate.Group> mGroupList = new ArrayList<>();

        private boolean thumb;

        public CardAdapter(boolean thumb) {
            this.thumb = thumb;
        }

        /**
         * Replaces the current groups. addDataList only appends, so calling it repeatedly grows
         * the list.
         */
        public void setDataList(List<CardTemplate.Group> groupList) {
            mGroupList.clear();
            addDataList(groupList);
        }

        public void addDataList(List<CardTemplate.Group> groupList) {
            mGroupList.addAll(groupList);
        }

        @Override
        public int getCount() {
            return mGroupList.size();
        }

        @Override
        public CardTemplate.Group getItem(int position) {
            return mGroupList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CardHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ysf_view_holder_card, parent, false);
                holder = new CardHolder(convertView, thumb);
                convertView.setTag(holder);
            } else {
                holder = (CardHolder) convertView.getTag();
            }
            holder.bindData(mGroupList.get(position));
            // The divider shows under every row except the last. With 3 groups, positions 0 and 1
            // show it and position 2 hides it.
            holder.setDividerVisible(position < mGroupList.size() - 1);
            return convertView;
        }
    }

    static class CardHolder {

        private LinearLayout mContainer;
        private View divider;
        private boolean thumb;

        CardHolder(View convertView, boolean thumb) {
            this.thumb = thumb;
            mContainer = convertView.findViewById(R.id.ysf_holder_card_container);
            divider = convertView.findViewById(R.id.ysf_holder_card_divider);
        }

        /**
         * The container is cleared first because a recycled holder still has the previous group's
         * rows. Each inner list becomes one horizontal row layout, and each item is rendered
         * knowing how many items share that row.
         */
        void bindData(CardTemplate.Group item) {
            mContainer.removeAllViews();
            for (List<CardTemplate.CardItem> list : item.getList()) {
                LinearLayout layout = (LinearLayout) LayoutInflater
                        .from(mContainer.getContext())
                        .inflate(R.layout.ysf_message_item_card_layout, mContainer, false);
                for (CardTemplate.CardItem cardItem : list) {
                    CardRender.render(cardItem, layout, list.size(), thumb);
                }
                mContainer.addView(layout);
            }
        }

        void setDividerVisible(boolean visible) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_bot_list;
    }

    @Override
    protected void inflateContentView() {
        tvLabel = (TextView) findViewById(R.id.ysf_tv_bot_list_title);
        lvCard = (ListView) findViewById(R.id.ysf_lv_bot_list);
        actionContainer = findViewById(R.id.ysf_bot_footer_layout);
        tvAction = (TextView) findViewById(R.id.ysf_bot_footer_text);
        cardAdapter = new CardAdapter(true);
    }

    @Override
    protected void bindContent() {
        // The attachment is cast directly, so this holder needs messages whose attachment is a
        // CardTemplate.
        cardTemplate = ((CardTemplate) message.getAttachment());
        tvLabel.setText(cardTemplate.getLabel());
        cardAdapter.setDataList(cardTemplate.getGroupList());
        lvCard.setAdapter(cardAdapter);
        lvCard.setOnItemClickListener(this);
        if (cardTemplate.getAction() != null) {
            actionContainer.setVisibility(View.VISIBLE);
            tvAction.setText(cardTemplate.getAction().getLabel());
            tvAction.setOnClickListener(this);
        } else {
            actionContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvAction) {
            // tvAction gets this listener only when the card has an action, so getAction() is
            // non-null here. A "url" action always proceeds; any other type needs
            // isTmpBtnIsClick() to be true, otherwise a toast is shown.
            if(!isTmpBtnIsClick() && !cardTemplate.getAction().getType().equals("url")) {
                ToastUtil.showToast(R.string.ysf_robot_msg_invalid);
                return;
            }
            ActionClick.onClick(cardTemplate.getAction(), this);
        } else if (v == vCloseWindow || v == vPlaceholder) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked list's own adapter is read, so the same handler serves both the inline list
        // and the popup list.
        CardTemplate.Action action = ((CardAdapter) parent.getAdapter()).getItem(position).getAction();
        if(!isTmpBtnIsClick() && !action.getType().equals("url")) {
            ToastUtil.showToast(R.string.ysf_robot_msg_invalid);
            return;
        }
        ActionClick.onClick(action, this);
        // An item click in the popup closes it, except when the action type is "popup". Clicks on
        // the inline list never touch the popup.
        if (parent == plvCard && !TextUtils.equals(action.getType(), "popup")) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onActionFloat() {
        // No popup is built when the event listener does not allow sending messages.
        if (!getAdapter().getEventListener().isAllowSendMessage()) {
            return;
        }
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        int screenHeight = ScreenUtils.getScreenHeight();
        // The popup takes 80% of the screen height. For example, a 2000-pixel screen gives 1600.
        popupWindow.setHeight((int) (screenHeight * 0.8));
        popupWindow.setContentView(LayoutInflater.from(context).inflate(R.layout.ysf_popup_window_bot_list, null));
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Outside touches are ignored, but the window is focusable. The placeholder and close
        // views inside the content dismiss it through onClick.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.setAnimationStyle(R.style.ysf_dialog_window_animation_style);
        // context is cast to Activity here and for the window alpha, so this holder must be
        // created with an Activity context.
        View rootView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        ViewUtils.setWindowAlpha(((Activity) context).getWindow(), 0.3f);
        
        // initPopupView reads views from the content view, so it has to run after setContentView.
        // Registering the observer comes after it because the observer uses ptrLayout, plvCard and
        // ptrAdapter.
        initPopupView();
        registerObserver(true);
        getAdapter().getEventListener().shouldCollapseInputPanel();
    }

    private void initPopupView() {
        vPlaceholder = popupWindow.getContentView().findViewById(R.id.ysf_bot_list_placeholder);
        TextView tvTitle = popupWindow.getContentView().findViewById(R.id.ysf_bot_list_title);
        vCloseWindow = popupWindow.getContentView().findViewById(R.id.ysf_bot_list_close);
        ptrLayout = popupWindow.getContentView().findViewById(R.id.ysf_ptr_layout_bot_list);
        plvCard = popupWindow.getContentView().findViewById(R.id.ysf_lv_bot_list);
        tvTitle.setText(cardTemplate.getAction().getTitle());

        vPlaceholder.setOnClickListener(this);
        vCloseWindow.setOnClickListener(this);
        plvCard.setOnItemClickListener(this);

        // Each opening restarts paging from the card's own action, discarding the target left by
        // earlier pages.
        ptrTarget = cardTemplate.getAction().getTarget();
        ptrParams = cardTemplate.getAction().getParams();
        // The popup adapter is created once and reused across openings. setDataList resets it to
        // the message's groups each time.
        ptrAdapter = getPtrAdapter();
        ptrAdapter.setDataList(cardTemplate.getGroupList());
        plvCard.setAdapter(ptrAdapter);
        plvCard.setEnable(false, true);
        ptrLayout.setOnRefreshListener(this);
    }

    private CardAdapter getPtrAdapter() {
        if (ptrAdapter == null) {
            ptrAdapter = new CardAdapter(false);
        }
        return ptrAdapter;
    }

    /**
     * Pull-down refresh does nothing; only load-more fetches data.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // A session id of 0 stops the request: loading finishes with state 1 and a toast says
        // load-more is unavailable.
        if (SessionManager.getInstance().getSessionId(message.getSessionId()) == 0) {
            ptrLayout.loadMoreFinish(1);
            ToastUtil.showToast(R.string.ysf_bot_load_more_disabled);
            return;
        }
        RequestNotificationAttachment attachment = new RequestNotificationAttachment();
        attachment.setTarget(ptrTarget);
        attachment.setParams(ptrParams);
        // The request asks for the "card_layout" template, which matches the observer accepting
        // only CardTemplate replies.
        attachment.setTemplateId("card_layout");
        SessionHelper.sendCustomNotification(attachment, message.getSessionId(), false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void aVoid, Throwable throwable) {
                // RES_SUCCESS only confirms that the request was sent. The list stays in its
                // loading state until the observer gets the reply.
                if (code == ResponseCode.RES_SUCCESS) {
                    loading = true;
                } else {
                    loading = false;
                    ptrLayout.loadMoreFinish(1);
                }
            }
        });
    }

    @Override
    public void onDismiss() {
        // Undoes the 0.3 dimming applied when the popup opened.
        ViewUtils.setWindowAlpha(((Activity) context).getWindow(), 1.0f);
        registerObserver(false);
        // Unregistering and clearing the flag together mean a late reply, or the next opening,
        // starts from a non-loading state.
        loading = false;
    }

    /**
     * Adds or removes notificationObserver on the message observe service, depending on the flag.
     */
    private void registerObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class)
            .observeCustomNotification(notificationObserver, register);
    }

    /**
     * A "popup" action opens CardPopupActivity with the session, target and params. Like
     * onActionFloat, it does nothing when sending messages is not allowed.
     */
    @Override
    public void onActionPopup(String target, String params) {
        if (!getAdapter().getEventListener().isAllowSendMessage()) {
            return;
        }
        CardPopupActivity.start(context, message.getSessionId(), target, params);
    }

}
