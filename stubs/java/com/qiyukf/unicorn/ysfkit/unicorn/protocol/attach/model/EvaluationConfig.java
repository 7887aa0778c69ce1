package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model;

import com.netease.nimlib.ysf.attach.AttachObject;
import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.api.evaluation.entry.EvaluationOptionEntry;

import java.util.List;

/**
 * Stand-in for the customer-service kit's evaluation settings: icon type (2 thumbs, 3 to 5 stars),
 * the score levels (highest first), pattern (2 = the app's own screen), timeout in minutes and
 * the "resolved" question.
 */
public class EvaluationConfig implements AttachObject {

    @AttachTag("type")
    private int type = 5;

    @AttachTag("title")
    private String title;

    @AttachTag("pattern")
    private int pattern = 1;

    @AttachTag("timeout")
    private long evaluationTimeout;

    @AttachTag("multi_times")
    private boolean enableEvaluationMuttimes;

    @AttachTag("resolved_enabled")
    private int resolvedEnabled;

    @AttachTag("resolved_required")
    private int resolvedRequired;

    @AttachTag("list")
    private List<EvaluationOptionEntry> evaluationEntryList;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getPattern() {
        return pattern;
    }

    public long getEvaluationTimeout() {
        return evaluationTimeout;
    }

    public boolean isEnableEvaluationMuttimes() {
        return enableEvaluationMuttimes;
    }

    public int getResolvedEnabled() {
        return resolvedEnabled;
    }

    public int getResolvedRequired() {
        return resolvedRequired;
    }

    public List<EvaluationOptionEntry> getEvaluationEntryList() {
        return evaluationEntryList;
    }

    public void setEvaluationEntryList(List<EvaluationOptionEntry> evaluationEntryList) {
        this.evaluationEntryList = evaluationEntryList;
    }
}
