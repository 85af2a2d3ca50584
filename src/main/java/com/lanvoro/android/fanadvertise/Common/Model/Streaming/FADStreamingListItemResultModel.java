/*
 * Describes one streaming song. It holds a song id and a play count for each of several services,
 * as well as overall play, reply and like counts, votes, and timestamps. Every count is kept as a
 * String exactly as supplied, so sorting or adding counts needs the caller to parse them. Nothing
 * here derives totalplay_cnt from the per-service counts; it is stored on its own.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Streaming;

import java.io.Serializable;

public class FADStreamingListItemResultModel implements Serializable {
    private String no;
    private String title;
    private String singer;
    private String mainimgurl;
    private String melon_songid;
    private String genie_songid;
    private String bugs_songid;
    /**
     * Kept apart from totalplay_cnt below; each getter returns only its own field.
     */
    private String play_cnt;
    private String melon_cnt;
    private String genie_cnt;
    private String spotify_songid;
    private String spotify_cnt;
    private String bugs_cnt;
    private String totalplay_cnt;
    private String reply_cnt;
    private String like_cnt;
    private String vote;
    private String inserteddatetime;
    private String updateddatetime;
    private String serviceyn;
    /**
     * The only boxed numeric field in the class. It may be null, and unboxing null into an int
     * throws NullPointerException.
     */
    private Integer playtime;

    /**
     * Song id and count for one more service, stored as strings like the other pairs.
     */
    private String mv_songid;
    private String mv_cnt;

    public Integer getPlaytime() {
        return playtime;
    }

    public String getNo() {
        return no;
    }

    public String getTitle() {
        return title;
    }

    public String getSinger() {
        return singer;
    }

    public String getMainimgurl() {
        return mainimgurl;
    }

    public String getMelon_songid() {
        return melon_songid;
    }

    public String getGenie_songid() {
        return genie_songid;
    }

    public String getBugs_songid() {
        return bugs_songid;
    }

    public String getPlay_cnt() {
        return play_cnt;
    }

    public String getMelon_cnt() {
        return melon_cnt;
    }

    public String getGenie_cnt() {
        return genie_cnt;
    }

    public String getSpotify_songid() {
        return spotify_songid;
    }

    public String getSpotify_cnt() {
        return spotify_cnt;
    }

    public String getBugs_cnt() {
        return bugs_cnt;
    }

    public String getTotalplay_cnt() {
        return totalplay_cnt;
    }

    public String getReply_cnt() {
        return reply_cnt;
    }

    public String getLike_cnt() {
        return like_cnt;
    }

    public String getVote() {
        return vote;
    }

    public String getInserteddatetime() {
        return inserteddatetime;
    }

    public String getUpdateddatetime() {
        return updateddatetime;
    }

    public String getServiceyn() {
        return serviceyn;
    }

    public String getMv_songid() {
        return mv_songid;
    }

    public String getMv_cnt() {
        return mv_cnt;
    }
}
