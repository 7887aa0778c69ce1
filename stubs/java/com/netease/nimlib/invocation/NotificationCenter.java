package com.netease.nimlib.invocation;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the NetEase IM SDK's event hub: keeps the observers registered through the
 * *Observe services, one list per event, and hands each event to them on the main thread.
 */
public final class NotificationCenter {
    public static final String ONLINE_STATUS = "online_status";
    public static final String OTHER_CLIENTS = "other_clients";
    public static final String RECEIVE_MESSAGE = "receive_message";
    public static final String MSG_STATUS = "msg_status";
    public static final String RECENT_CONTACT = "recent_contact";
    public static final String RECENT_CONTACT_DELETED = "recent_contact_deleted";
    public static final String REVOKE_MESSAGE = "revoke_message";
    public static final String MESSAGE_RECEIPT = "message_receipt";
    public static final String TEAM_MESSAGE_RECEIPT = "team_message_receipt";
    public static final String CUSTOM_NOTIFICATION = "custom_notification";
    public static final String ATTACHMENT_PROGRESS = "attachment_progress";
    public static final String MUTE_LIST_CHANGED = "mute_list_changed";
    public static final String TEAM_UPDATE = "team_update";
    public static final String TEAM_REMOVE = "team_remove";
    public static final String TEAM_MEMBER_UPDATE = "team_member_update";
    public static final String TEAM_MEMBER_REMOVE = "team_member_remove";
    public static final String USER_INFO_UPDATE = "user_info_update";

    private static final Map<String, List<Observer<?>>> observers = new HashMap<>();
    private static Handler mainHandler;

    private NotificationCenter() {
    }

    public static synchronized void register(String event, Observer<?> observer, boolean register) {
        if (observer == null) {
            return;
        }
        List<Observer<?>> list = observers.get(event);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(event, list);
        }
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> void notify(String event, T data) {
        final List<Observer<?>> copy;
        synchronized (NotificationCenter.class) {
            List<Observer<?>> list = observers.get(event);
            copy = list == null ? Collections.<Observer<?>>emptyList() : new ArrayList<>(list);
        }
        if (copy.isEmpty()) {
            return;
        }
        runOnMain(() -> {
            for (Observer<?> o : copy) {
                ((Observer<T>) o).onEvent(data);
            }
        });
    }

    public static void notifyRecentContact(RecentContact recent) {
        List<RecentContact> list = new ArrayList<>();
        list.add(recent);
        notify(RECENT_CONTACT, list);
    }

    public static void notifyCustomNotification(CustomNotification notification) {
        notify(CUSTOM_NOTIFICATION, notification);
    }

    /** Runs at once when already on the main thread, else posts to the main looper. */
    public static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        synchronized (NotificationCenter.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }
}
