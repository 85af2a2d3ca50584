/*
 * Describes one entry of the bonus top list. It pairs the bonus counts with the user's id,
 * nickname, profile image link, device id, IP and insert dates. Every value is a String with a
 * getter and no setter.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Bonus;

import java.io.Serializable;

/**
 * <p>Description : 보너스 TOP 리스트 모델 </p>
 */
public class FADDailyBonusTopListModel implements Serializable {


    private String no;

    private String userid;

    /**
     * datecount, bonusvote and addvote are strings here, unlike the int counters of
     * FADDailyBonusModel, so they need parsing before they can be summed.
     */
    private String datecount;

    private String bonusvote;

    private String addvote;

    private String inserteddate;

    private String androidid;

    private String userip;

    private String inserteddatetime;

    private String profileimgurl;

    private String nickname;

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

    public String getInserteddate() {
        return inserteddate;
    }

    public String getAndroidid() {
        return androidid;
    }

    public String getUserip() {
        return userip;
    }

    public String getInserteddatetime() {
        return inserteddatetime;
    }

    public String getProfileimgurl() {
        return profileimgurl;
    }

    public String getNickname() {
        return nickname;
    }
}
