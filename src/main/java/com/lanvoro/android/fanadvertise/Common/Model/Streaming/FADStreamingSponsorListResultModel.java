/*
 * Holds one sponsor entry. FADStreamingSponsorRankResultModel reads userid, vote, profileimgurl
 * and nickname from it to build rank rows.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Streaming;

import java.io.Serializable;

public class FADStreamingSponsorListResultModel implements Serializable {
    private String no;
    private String userid;
    private String sourceid;
    /**
     * A String passed as-is into UserRankAllViewModel, without parsing.
     */
    private String vote;
    private String inserteddatetime;
    private String nickname;
    private String profileimgurl;

    public String getNo() {
        return no;
    }

    public String getUserid() {
        return userid;
    }

    public String getSourceid() {
        return sourceid;
    }

    public String getVote() {
        return vote;
    }

    public String getInserteddatetime() {
        return inserteddatetime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileimgurl() {
        return profileimgurl;
    }
}
