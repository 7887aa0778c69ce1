package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.request;

import android.text.TextUtils;

import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.EvaluationConfig;

import java.util.List;

/**
 * Stand-in for the customer-service kit's evaluation of a service session: sent to the service
 * with the score (an entry's value), its name, tags, remark and resolved answer (1 yes, 2 no), and
 * kept in the chat as the evaluation message.
 */
@CmdId(600)
public class EvaluationAttachment extends YsfAttachmentBase {

    @AttachTag("sessionid")
    private long sessionId;

    @AttachTag("evaluation")
    private int evaluation;

    @AttachTag("name")
    private String name;

    @AttachTag("remarks")
    private String remarks;

    @AttachTag("tagList")
    private List<String> tagList;

    @AttachTag("evaluation_resolved")
    private int evaluation_resolved;

    @AttachTag("config")
    private EvaluationConfig evaluationConfig;

    @AttachTag("message")
    private String message;

    @AttachTag("evaluationTimes")
    private int evaluationTimes;

    @AttachTag("multi")
    private boolean openMultiEvaluator;

    @AttachTag("clickEvaluator")
    private boolean clickEvaluator;

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public int getEvaluation() {
        return evaluation;
    }

    /** Records a submitted evaluation on this message. */
    public void setEvaluated(int evaluation, String name, String remarks, List<String> tagList, int resolved) {
        this.evaluation = evaluation;
        this.name = name;
        this.remarks = remarks;
        this.tagList = tagList;
        this.evaluation_resolved = resolved;
        this.evaluationTimes++;
    }

    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public int getEvaluation_resolved() {
        return evaluation_resolved;
    }

    public EvaluationConfig getEvaluationConfig() {
        return evaluationConfig;
    }

    public void setEvaluationConfig(EvaluationConfig evaluationConfig) {
        this.evaluationConfig = evaluationConfig;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getEvaluationTimes() {
        return evaluationTimes;
    }

    public boolean isEvaluated() {
        return evaluation != 0;
    }

    public boolean isOpenMultiEvaluator() {
        return openMultiEvaluator || (evaluationConfig != null && evaluationConfig.isEnableEvaluationMuttimes());
    }

    public boolean isClickEvaluator() {
        return clickEvaluator;
    }

    public void setClickEvaluator(boolean clickEvaluator) {
        this.clickEvaluator = clickEvaluator;
    }

    /** The invitation text, or once evaluated the score's name followed by the remark. */
    public CharSequence getDisplayText() {
        if (!isEvaluated()) {
            return message == null ? "" : message;
        }
        return TextUtils.isEmpty(remarks) ? name : name + "<br>" + TextUtils.htmlEncode(remarks);
    }

    @Override
    public String getContent() {
        return isEvaluated() ? name : message;
    }
}
