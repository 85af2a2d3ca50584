/*
 * Holds one bonus vote record as strings: user id, date count, adid, bonus and added votes, IP and
 * insert dates.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Bonus;

import java.io.Serializable;

/**
 * <p>Description : 보너스 정보 리스트</p>
 */
public class FADDailyBonusVoteListModel implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class layout. Adding or
     * removing a field changes that id, and older serialized copies no longer read back.
     */
    private String no;

    private String userid;

    private String datecount;

    private String adid;

    private String bonusvote;

    private String addvote;

    private String inserteddate;

    private String userip;

    private String inserteddatetime;

    public String getNo() {
        return no;
    }

    public String getUserid() {
        return userid;
    }

    public String getDatecount() {
        return datecount;
    }

    public String getBonusvote() {
        return bonusvote;
    }

    public String getAddvote() {
        return addvote;
    }

    /**
     * The only setter; every other field keeps the value the object was filled with.
     */
    public void setAddvote(String addvote) {
        this.addvote = addvote;
    }

    public String getInserteddate() {
        return inserteddate;
    }

    public String getAdid() {
        return adid;
    }

    public String getUserip() {
        return userip;
    }

    public String getInserteddatetime() {
        return inserteddatetime;
    }
}
