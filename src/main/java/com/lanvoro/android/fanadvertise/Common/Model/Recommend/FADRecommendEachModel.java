/*
 * Records one recommendation entry as eight String fields, among them the recommender, the insert
 * time and vote, read only through getters. It is serializable under a fixed serialVersionUID, so
 * the serialized form stays compatible while the fields are unchanged.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Recommend;

import java.io.Serializable;

public class FADRecommendEachModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String no,userid,recommender,inserteddatetime,userip,adid,vote,anroidid;

    public String getVote() {
        return vote;
    }

    public String getNo() {
        return no;
    }

    public String getUserid() {
        return userid;
    }

    public String getRecommender() {
        return recommender;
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

    public String getAnroidid() {
        return anroidid;
    }
}
