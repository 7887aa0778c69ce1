package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;

/**
 * Stand-in for the customer-service kit's piece of a long payload: index and count within the
 * split id, a Base64 part, and for msgType 1 the id of the message it becomes.
 */
@CmdId(606)
public class SplitMessageAttachment extends YsfAttachmentBase {

    @AttachTag("split_id")
    private String splitId;

    @AttachTag("split_index")
    private int splitIndex;

    @AttachTag("split_count")
    private int splitCount;

    @AttachTag("split_content")
    private String splitContent;

    @AttachTag("msg_type")
    private int msgType;

    @AttachTag("msg_id")
    private String msgId;

    public String getSplitId() {
        return splitId;
    }

    public int getSplitIndex() {
        return splitIndex;
    }

    public int getSplitCount() {
        return splitCount;
    }

    public String getSplitContent() {
        return splitContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMsgId() {
        return msgId;
    }
}
