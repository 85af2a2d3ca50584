/*
 * Holds one vote entry with the same fields as the sponsor model plus a type string.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Streaming;

import java.io.Serializable;

public class FADStreamingVoteListResultModel implements Serializable {
    private String no;
    private String userid;
    private String sourceid;
    private String vote;
    private String inserteddatetime;
    private String nickname;
    private String profileimgurl;
    /**
     * The one field the sponsor model lacks, exposed through getType.
     */
    private String type;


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

    public String getType() { return type; }
}
