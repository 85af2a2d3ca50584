/*
 * Holds one save-up history record as read-only string fields. No constructor or setter in this
 * class assigns them, so every getter returns null unless something outside these methods fills
 * the fields.
 */
package com.lanvoro.android.fanadvertise.Common.Model.SaveUp;

import java.io.Serializable;

public class FADSaveUpHistoryEachModel implements Serializable {
    /**
     * Fixed so that Java serialization keeps accepting stored instances while the value stays the
     * same; changing it makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String historyid;
    private String userid;
    private String sourceid;
    private String uid;
    private String inserteddatetime;
    private String userip;
    private String adid;
    private String androidid;
    private String type;
    /**
     * Held as text like the other fields, so any numeric use needs parsing by the caller.
     */
    private String vote;

    public String getHistoryid() {
        return historyid;
    }

    public String getUserid() {
        return userid;
    }

    public String getSourceid() {
        return sourceid;
    }

    public String getUid() {
        return uid;
    }

    public String getInserteddatetime() {
        return inserteddatetime;
    }

    public String getUserip() {
        return userip;
    }

    public String getAdid() {
        return adid;
    }

    public String getAndroidid() {
        return androidid;
    }

    public String getType() {
        return type;
    }

    public String getVote() {
        return vote;
    }
}
