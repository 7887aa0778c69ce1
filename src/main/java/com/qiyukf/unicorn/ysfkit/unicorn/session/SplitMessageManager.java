/*
 * Rebuilds a payload that arrives split across several split-message attachments. Parts are
 * buffered per account and split id in a small LRU cache, keyed by their index. Once as many
 * distinct indices as the declared count are present, the parts are joined in index order,
 * Base64-decoded and parsed. The result is then delivered either as a received custom message or
 * as a custom notification. The singleton keeps the cache between calls.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.session;

import android.util.Base64;
import android.util.SparseArray;

import androidx.collection.LruCache;

import com.netease.nimlib.invocation.NotificationCenter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.ysf.YsfMessageBuilder;
import com.netease.nimlib.ysf.YsfMessageReceiver;
import com.netease.nimlib.ysf.attach.attachment.YsfAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfNotificationParser;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification.SplitMessageAttachment;

public class SplitMessageManager {

    /**
     * Holds at most 5 partial sets; when a sixth split id arrives, the least recently used
     * unfinished set is evicted and its parts are lost.
     */
    private LruCache<String, SparseArray<SplitMessageAttachment>> splitMessageCache = new LruCache<>(5);

    private SplitMessageManager() {
    }

    public static SplitMessageManager get() {
        return SingletonHolder.instance;
    }

    public void onReceive(long fetchTime, String accId, SplitMessageAttachment attachment) {
        // Only indices in 0..count-1 are kept, so for a count of 3 the stored keys can only be 0,
        // 1 and 2.
        if (attachment.getSplitCount() <= 0 || attachment.getSplitIndex() < 0
                || attachment.getSplitIndex() >= attachment.getSplitCount()) {
            return;
        }
        // Prefixing the account id keeps equal split ids from different senders in separate
        // buckets.
        String splitId = accId + "/" + attachment.getSplitId();
        SparseArray<SplitMessageAttachment> array = splitMessageCache.get(splitId);
        if (array == null) {
            array = new SparseArray<>();
            splitMessageCache.put(splitId, array);
        }

        // A repeated index overwrites the earlier part and does not grow the size, so duplicates
        // cannot trigger completion early.
        array.put(attachment.getSplitIndex(), attachment);
        // Completion is judged against this part's declared count, compared with the number of
        // distinct indices stored.
        if (array.size() == attachment.getSplitCount()) {
            // The set leaves the cache before assembly, so a gap or a failed parse drops it for
            // good.
            splitMessageCache.remove(splitId);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < array.size(); i++) {
                SplitMessageAttachment part = array.get(i);
                // A missing index ends the method without delivering anything.
                if (part == null) {
                    return;
                }
                sb.append(part.getSplitContent());
            }
            // The decoded bytes become a String using the platform default charset.
            String attachContent = new String(Base64.decode(sb.toString(), Base64.DEFAULT));
            YsfAttachment parsedAttachment = YsfNotificationParser.getInstance().parse(attachContent);
            if (parsedAttachment == null) {
                return;
            }

            // Type 1 becomes a chat message carrying this part's message id; otherwise only
            // YsfAttachmentBase results are sent as notifications, and any other parsed type is
            // dropped.
            if (attachment.getMsgType() == 1) {
                YsfMessageReceiver.receive(
                        YsfMessageBuilder.createCustomReceivedMessage(accId, SessionTypeEnum.Ysf, attachment.getMsgId(), parsedAttachment, fetchTime));
            } else if (parsedAttachment instanceof YsfAttachmentBase) {
                NotificationCenter.notifyCustomNotification(YsfMessageBuilder.createCustomReceivedNotification(accId, parsedAttachment, fetchTime));
            }
        }
    }


    /**
     * The holder class defers creating the instance until get() first touches it.
     */
    private static class SingletonHolder {
        private static SplitMessageManager instance = new SplitMessageManager();
    }
}
