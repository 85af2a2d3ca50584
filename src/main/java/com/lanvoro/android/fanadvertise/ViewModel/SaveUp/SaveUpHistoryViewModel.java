/*
 * Turns one FADSaveUpHistoryEachModel into a read-only Serializable view: the constructor copies
 * its ten string values once, and the getters return them unchanged. There are no setters, so an
 * instance keeps the values it was built with. Every field is a String, so Java serialization of
 * the object needs nothing beyond the class itself.
 */
package com.lanvoro.android.fanadvertise.ViewModel.SaveUp;

import com.lanvoro.android.fanadvertise.Common.Model.SaveUp.FADSaveUpHistoryEachModel;

import java.io.Serializable;

public class SaveUpHistoryViewModel implements Serializable {
    private String historyid;
    private String userid;
    private String sourceid;
    private String uid;
    private String inserteddatetime;
    private String userip;
    private String adid;
    private String androidid;
    private String type;
    private String vote;

    /**
     * Values are copied as references with no checks or conversion. A null from the model stays
     * null, and a null model throws NullPointerException on the first getter call.
     */
    public SaveUpHistoryViewModel(FADSaveUpHistoryEachModel model) {
        this.historyid = model.getHistoryid();
        this.userid = model.getUserid();
        this.sourceid = model.getSourceid();
        this.uid = model.getUid();
        this.inserteddatetime = model.getInserteddatetime();
        this.userip = model.getUserip();
        this.adid = model.getAdid();
        this.androidid = model.getAndroidid();
        this.type = model.getType();
        this.vote = model.getVote();
    }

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
