package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the NetEase IM SDK's team notification about members joining or leaving. */
public class MemberChangeAttachment implements MsgAttachment {
    private final ArrayList<String> targets;

    public MemberChangeAttachment(List<String> targets) {
        this.targets = targets == null ? new ArrayList<>() : new ArrayList<>(targets);
    }

    public ArrayList<String> getTargets() {
        return targets;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        try {
            o.put("ids", new JSONArray(targets));
        } catch (JSONException ignored) {
        }
        return o.toString();
    }
}
