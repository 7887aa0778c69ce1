package com.netease.nim.uikit.business.session.module.list;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.nim.uikit.business.session.helper.DCMMsgHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMessageReceipt;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase IM kit's chat message list: loads the session's history, follows new,
 * changed and revoked messages, resends failed ones, and for teams shows only the history range
 * the team allows (all, the last 100, or since this member joined) and sends the read receipt of
 * each team message it shows.
 */
public class MessageListPanelEx {
    public enum HistoryType {
        ALL, NEW, OLDER_100
    }

    private static final int LOAD_LIMIT = 100;

    private final AppCompatActivity activity;
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final RecyclerView list;
    private final MsgAdapter adapter;
    private final List<IMMessage> items = new ArrayList<>();
    private HistoryType historyType = HistoryType.ALL;
    private long joinTime;

    public MessageListPanelEx(AppCompatActivity activity, RecyclerView list, String sessionId, SessionTypeEnum sessionType,
                              MsgAdapter.ViewHolderEventListener listener) {
        this.activity = activity;
        this.list = list;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MsgAdapter(list, items);
        adapter.setEventListener(listener);
        list.setAdapter(adapter);
        register(true);
        LiveEventBus.get("to_bottom").observe(activity, o -> scrollToBottom());
        LiveEventBus.get("msg_forward_success").observe(activity, o -> {
            if (o instanceof IMMessage) {
                onMessageIncoming((IMMessage) o);
            }
        });
        LiveEventBus.get("team_history_range_change").observe(activity, o -> {
            if (o instanceof JSONObject && sessionType == SessionTypeEnum.Team) {
                Object type = ((JSONObject) o).opt("historyType");
                joinTime = ((JSONObject) o).optLong("myJoinTime");
                historyType = type instanceof HistoryType ? (HistoryType) type : HistoryType.ALL;
                load();
            }
        });
        load();
    }

    public MsgAdapter getAdapter() {
        return adapter;
    }

    public List<IMMessage> getItems() {
        return items;
    }

    private void load() {
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        // For ALL and NEW this asks for the whole history in one query, and the list has no
        // paging. The kit's panel loads one page at a time and fetches older pages as the user
        // scrolls up.
        int limit = historyType == HistoryType.OLDER_100 ? LOAD_LIMIT : Integer.MAX_VALUE;
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, limit, true)
                .setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        items.clear();
                        if (result != null) {
                            for (IMMessage m : result) {
                                if (shown(m)) {
                                    items.add(m);
                                    sendTeamReceipt(m);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        scrollToBottom();
                    }
                });
    }

    private boolean shown(IMMessage m) {
        return historyType != HistoryType.NEW || m.getTime() >= joinTime;
    }

    public void scrollToBottom() {
        if (!items.isEmpty()) {
            list.scrollToPosition(items.size() - 1);
        }
    }

    /** A message this client sends or receives in the session goes to the end of the list. */
    public void onMessageIncoming(IMMessage message) {
        if (!TextUtils.equals(message.getSessionId(), sessionId) || message.getSessionType() != sessionType) {
            return;
        }
        if (indexOf(message.getUuid()) >= 0) {
            refresh(message);
            return;
        }
        items.add(message);
        adapter.notifyItemInserted(items.size() - 1);
        scrollToBottom();
        sendTeamReceipt(message);
    }

    /** A member's team message that asks for receipts is read once shown here (the SDK skips this account's own). */
    private void sendTeamReceipt(IMMessage m) {
        // Only team messages get a receipt here. The kit's panel also sends a P2P read receipt for
        // the latest message received in the session.
        if (sessionType == SessionTypeEnum.Team && m.needMsgAck()) {
            NIMClient.getService(TeamService.class).sendTeamMessageReceipt(m);
        }
    }

    private int indexOf(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getUuid(), uuid)) {
                return i;
            }
        }
        return -1;
    }

    private void refresh(IMMessage message) {
        int i = indexOf(message.getUuid());
        if (i >= 0) {
            items.set(i, message);
            adapter.notifyDataItemChanged(i);
        }
    }

    public void remove(IMMessage message) {
        int i = indexOf(message.getUuid());
        if (i >= 0) {
            items.remove(i);
            adapter.notifyItemRemoved(i);
        }
    }

    /** Pictures, videos and files go back through the app's upload; other kinds are sent again. */
    public void resend(IMMessage message) {
        DCMMsgHelper helper = NimUIKitImpl.getDCMMsgHelper();
        if (helper != null && isDcmMedia(message)) {
            helper.onResend(message, sessionType, activity);
            return;
        }
        // The message is sent again where it already stands in the list. The kit's panel first
        // marks it as sending and moves it to the end of the list, then sends it.
        NIMClient.getService(MsgService.class).sendMessage(message, true);
    }

    private static boolean isDcmMedia(IMMessage message) {
        if (message.getMsgType() != MsgTypeEnum.custom || message.getAttachment() == null) {
            return false;
        }
        try {
            int type = new JSONObject(message.getAttachment().toJson(false)).optInt("type");
            return type == 201 || type == 202 || type == 203;
        } catch (JSONException e) {
            return false;
        }
    }

    private final Observer<List<IMMessage>> incoming = messages -> {
        for (IMMessage m : messages) {
            onMessageIncoming(m);
        }
    };

    private final Observer<IMMessage> status = this::refresh;

    private final Observer<RevokeMsgNotification> revoked = n -> {
        if (n != null && n.getMessage() != null) {
            remove(n.getMessage());
        }
    };

    private final Observer<List<MessageReceipt>> receipts = r -> getAdapter().notifyDataSetChanged();

    private final Observer<List<TeamMessageReceipt>> teamReceipts = r -> getAdapter().notifyDataSetChanged();

    private void register(boolean on) {
        MsgServiceObserve o = NIMClient.getService(MsgServiceObserve.class);
        o.observeReceiveMessage(incoming, on);
        o.observeMsgStatus(status, on);
        o.observeRevokeMessage(revoked, on);
        o.observeMessageReceipt(receipts, on);
        o.observeTeamMessageReceipt(teamReceipts, on);
    }

    public void onDestroy() {
        register(false);
    }
}
