package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the NetEase IM SDK's team notification that the team was renamed. */
public class UpdateTeamAttachment implements MsgAttachment {
    private final String name;

    public UpdateTeamAttachment(String name) {
        this.name = name;
    }

    /** The team's new name. */
    public String getName() {
        return name;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("name", name).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
