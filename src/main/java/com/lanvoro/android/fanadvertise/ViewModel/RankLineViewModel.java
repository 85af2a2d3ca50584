/*
 * Read-only display model for one ranking line, with an optional boldVote value alongside the
 * plain vote count.
 */
package com.lanvoro.android.fanadvertise.ViewModel;

public class RankLineViewModel {
    private Integer cnt;
    private String imageUrl;
    private String name;
    private Integer voteCnt;
    private Integer boldVote;

    /**
     * This form leaves boldVote null, so callers of getBoldVote must handle null before unboxing.
     */
    public RankLineViewModel(Integer cnt, String imageUrl, String name, Integer voteCnt) {
        this.cnt = cnt;
        this.imageUrl = imageUrl;
        this.name = name;
        this.voteCnt = voteCnt;
    }

    /**
     * Same as the four-argument form, but also stores boldVote. All numbers are boxed Integers and
     * may be null.
     */
    public RankLineViewModel(Integer cnt, String imageUrl, String name, Integer voteCnt, Integer boldVote) {
        this.cnt = cnt;
        this.imageUrl = imageUrl;
        this.name = name;
        this.voteCnt = voteCnt;
        this.boldVote = boldVote;
    }

    public Integer getCnt() {
        return cnt;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public Integer getVoteCnt() {
        return voteCnt;
    }

    public Integer getBoldVote() {
        return boldVote;
    }
}
