package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.EvaluationConfig;

import java.util.List;

/**
 * Stand-in for the customer-service kit's in-chat evaluation card: its settings and what the user
 * picked so far (evaluation -1 = no score), kept on the message while the card is edited.
 */
@CmdId(601)
public class EvaluationBubbleAttachment extends YsfAttachmentBase {

    @AttachTag("sessionid")
    private long sessionId;

    @AttachTag("config")
    private EvaluationConfig evaluationConfig;

    @AttachTag("evaluation")
    private int evaluation = -1;

    @AttachTag("remarks")
    private String remarks;

    @AttachTag("tagList")
    private List<String> tagList;

    @AttachTag("evaluation_resolved")
    private int evaluation_resolved;

    @AttachTag("clickCancel")
    private boolean clickCancel;

    @AttachTag("clickEvaluator")
    private boolean clickEvaluator;

    @AttachTag("clickReStart")
    private boolean clickReStart;

    public long getSessionId() {
        return sessionId;
    }

    public EvaluationConfig getEvaluationConfig() {
        return evaluationConfig;
    }

    public int getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(int evaluation) {
        this.evaluation = evaluation;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public int getEvaluation_resolved() {
        return evaluation_resolved;
    }

    public void setEvaluation_resolved(int evaluation_resolved) {
        this.evaluation_resolved = evaluation_resolved;
    }

    public boolean isClickCancel() {
        return clickCancel;
    }

    public void setClickCancel(boolean clickCancel) {
        this.clickCancel = clickCancel;
    }

    public boolean isClickEvaluator() {
        return clickEvaluator;
    }

    public void setClickEvaluator(boolean clickEvaluator) {
        this.clickEvaluator = clickEvaluator;
    }

    public boolean isClickReStart() {
        return clickReStart;
    }
}
