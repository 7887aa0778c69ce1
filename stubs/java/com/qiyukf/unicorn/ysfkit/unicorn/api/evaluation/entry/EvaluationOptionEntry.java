package com.qiyukf.unicorn.ysfkit.unicorn.api.evaluation.entry;

import com.netease.nimlib.ysf.attach.AttachObject;
import com.netease.nimlib.ysf.attach.constant.AttachTag;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the customer-service kit's score level: name, value sent, its tags and what it requires (1 = yes). */
public class EvaluationOptionEntry implements AttachObject {

    @AttachTag("name")
    private String name;

    @AttachTag("value")
    private int value;

    @AttachTag("tagList")
    private List<String> tagList = new ArrayList<>();

    @AttachTag("tagRequired")
    private int tagRequired;

    @AttachTag("commentRequired")
    private int commentRequired;

    public EvaluationOptionEntry() {
    }

    public EvaluationOptionEntry(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public int getTagRequired() {
        return tagRequired;
    }

    public int getCommentRequired() {
        return commentRequired;
    }
}
