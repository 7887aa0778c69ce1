package com.qiyukf.unicorn.ysfkit.unicorn.api.evaluation.entry;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the customer-service kit's data handed to the app's own evaluation screen. */
public class EvaluationOpenEntry implements Serializable {
    private List<EvaluationOptionEntry> evaluationEntryList;
    private int type;
    private String title;
    private String exchange;
    private long sessionId;
    private int resolvedEnabled;
    private int resolvedRequired;
    private String lastRemark;
    private int lastSource;

    public List<EvaluationOptionEntry> getEvaluationEntryList() {
        return evaluationEntryList;
    }

    public void setEvaluationEntryList(List<EvaluationOptionEntry> evaluationEntryList) {
        this.evaluationEntryList = evaluationEntryList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public int getResolvedEnabled() {
        return resolvedEnabled;
    }

    public void setResolvedEnabled(int resolvedEnabled) {
        this.resolvedEnabled = resolvedEnabled;
    }

    public int getResolvedRequired() {
        return resolvedRequired;
    }

    public void setResolvedRequired(int resolvedRequired) {
        this.resolvedRequired = resolvedRequired;
    }

    public String getLastRemark() {
        return lastRemark;
    }

    public void setLastRemark(String lastRemark) {
        this.lastRemark = lastRemark;
    }

    public int getLastSource() {
        return lastSource;
    }

    public void setLastSource(int lastSource) {
        this.lastSource = lastSource;
    }
}
