/*
 * Plain holder for one chat session's staff assignment, keyed by the id given at construction; all
 * other fields are public and set directly.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.model;

public class UnicornSession {

    public long id;
    public int staffType;
    public String staffNimId;
    public long staffId;
    public String staffName;
    public String staffAvatar;
    public long groupId;
    public String message;
    public int enableOperator;

    public UnicornSession(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Only the ids and type are printed; names, avatar and message are left out.
        return "id:" + id
                + ", staffType:" + staffType
                + ", staffId:" + staffId
                + ", groupId:" + groupId;
    }
}
